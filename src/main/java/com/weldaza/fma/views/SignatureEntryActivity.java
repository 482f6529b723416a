/*
 * Abstract base screen for capturing a signature. It shows a header that subclasses set, the full
 * name of the user from the auth wrapper, today's date and a signature pad. The sign-here hint and
 * a Submit action item switch against each other: onSignatureTouched hides the hint and shows
 * Submit, while Clear wipes the pad, restores the hint and hides Submit. Up navigation finishes
 * with RESULT_CANCELED, and subclasses reach the views through the getters.
 */
package com.weldaza.fma.views;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity;
import com.weldaza.fma.feature.profile.presentation.mappers.ProfileMapper;
import com.weldaza.yogaroom.R;
import com.galrelor.android.views.SignatureView;
import com.galrelor.data.services.MBAuthWrapper;

import org.koin.java.KoinJavaComponent;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Lazy;

public abstract class SignatureEntryActivity extends BmaAppCompatActivity {

    private TextView headerText;
    private TextView userNameText;
    private TextView dateText;

    private View clearButton;
    private View signHereHint;

    private SignatureView signatureView;
    private RelativeLayout parentLayout;

    private MenuItem submitItem;

    /**
     * Injected through Koin and resolved on the first getAuthWrapper call, which onCreate makes to
     * fill in the user name.
     */
    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);
    private MBAuthWrapper getAuthWrapper() {
        return authWrapper.getValue();
    }

    /**
     * Returns the screen to its unsigned state: empty pad, hint shown, Submit hidden.
     */
    private void onClearClicked(View view) {
        signatureView.clearSignature();
        signHereHint.setVisibility(View.VISIBLE);
        submitItem.setVisible(false);
    }

    private void onSignatureStarted(MotionEvent motionEvent) {
        signHereHint.setVisibility(View.GONE);
        submitItem.setVisible(true);
    }

    public void setHeaderText(String text) {
        headerText.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signature_entry);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        signHereHint = (View) findViewById(R.id.signature_view_sign_here_hint);
        headerText = (TextView) findViewById(R.id.signature_view_header_text);
        userNameText = (TextView) findViewById(R.id.signature_view_user_name);

        userNameText.setText(ProfileMapper.getFullName(getAuthWrapper().getUser()));

        dateText = (TextView) findViewById(R.id.signature_view_date);
        // The date is formatted once, in onCreate, in the medium style of the current default
        // locale.
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        dateText.setText(format.format(new Date()));

        clearButton = (View) findViewById(R.id.signature_view_clear_button);
        signatureView = (SignatureView) findViewById(R.id.signature_view_signature);
        parentLayout = (RelativeLayout)findViewById(R.id.signature_parent);

        clearButton.setOnClickListener(this::onClearClicked);
        // The callback receives this activity; onSignatureTouched is the public route into
        // onSignatureStarted.
        signatureView.setSignatureStartedCallback(new SignatureSignaturePauseOrComplete(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.one_action_menu, menu);

        submitItem = menu.findItem(R.id.menu_item);
        submitItem.setTitle(getResources().getString(R.string.submit));

        // The menu may be built after strokes already exist, so Submit's visibility is taken from
        // the pad's own state rather than assumed to be hidden.
        if (this.signatureView != null) {
            submitItem.setVisible(this.signatureView.hasSignature());
        } else {
            submitItem.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up cancels the signing with RESULT_CANCELED and finishes; the item still goes to super,
        // and super's result is returned.
        if (id == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    public View getSignHereHint() {
        return this.signHereHint;
    }

    public RelativeLayout getParentLayout() {
        return this.parentLayout;
    }

    public SignatureView getSignatureView() { return this.signatureView; }

    public MenuItem getSubmitItem() { return submitItem; };

    /**
     * Public forwarder so code outside the class can switch the screen to the signing state.
     */
    public void onSignatureTouched(MotionEvent motionEvent) { this.onSignatureStarted(motionEvent); }

}
