/*
 * Lets the user send an invite email and shows how many points a referral earns. onCreate picks
 * the refer-a-friend perk out of the navigation arguments, and onCreateView wires up the email
 * field, the send button and the points text. A click on the send button runs sendInvite, which
 * builds an InviteRequest from the session client id, an auth token and the typed email. Its reply
 * goes to onInviteResponse or onInviteError, which report the result in a dialog. The one pending
 * request is kept in inviteRequest, so a new send or onDestroy can cancel it.
 */
package com.weldaza.fma.views.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.FragmentKt;

import com.android.volley.VolleyError;
import com.weldaza.fma.core.data.remote.model.Site;
import com.weldaza.fma.model.PKVErrorCode;
import com.weldaza.fma.model.PKVGenericResponse;
import com.weldaza.fma.model.Perk;
import com.weldaza.fma.model.filters.PerkFilters;
import com.weldaza.fma.perkville.request.InviteRequest;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.ButtonStyler;
import com.weldaza.yogaroom.R;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.galrelor.data.services.MBAuthWrapper;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

public class PerkvilleInviteFragment extends BaseFragment {

    /**
     * Koin resolves this lazily on the first getValue() call through getAuthWrapper, so the
     * wrapper is only looked up when a token is needed.
     */
    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

    private EditText emailInput;
    private Button sendButton;
    /**
     * Holds the pending invite so that a repeated send or onDestroy can cancel it; it is not
     * cleared when a reply arrives.
     */
    private InviteRequest inviteRequest;
    /**
     * The first perk from the arguments that passes filterByTitleReferAFriend, or null when there
     * is none or there are no arguments; onCreateView chooses the points text from it.
     */
    private Perk referPerk;

    private MBAuthWrapper getAuthWrapper(){
        return authWrapper.getValue();
    }

    /**
     * Dispatches on the view id; only the send_email button starts a request, and any other id
     * does nothing.
     */
    private void handleSendClick(Button button){
        switch (button.getId()){
            case R.id.send_email:
                sendInvite();
                break;
        }
    }

    private void onViewClick(View view){
        // The cast holds because this listener is only attached to the send Button in
        // onCreateView.
        handleSendClick((Button) view);
    }

    private void onSuccessDialogClick(DialogInterface dialogInterface, int which){
        // Any button of the success dialog returns to the previous screen.
        FragmentKt.findNavController(this).popBackStack();
    }

    private void onInviteResponse(PKVGenericResponse response){
        // A null reply is reported as a server data error.
        if (response != null){
            getDialogHelper().dismissProgressDialog();
            if (response.isSuccess()){
                getDialogHelper().showSuccessDialog(
                        getString(R.string.pkv_invite_success),
                        (dialogInterface, which) -> onSuccessDialogClick(dialogInterface, which)
                );
            } else if (response.isFailure() && response.getErrors() != null && response.getErrors().size() > 0){
                // A failure with at least one error code shows only the first code's message. A
                // failure with no codes, or a reply that is neither success nor failure, falls
                // through to the generic invite-failed message below.
                PKVErrorCode pkvErrorCode = response.getErrors().get(0);
                getDialogHelper().showErrorMessage(
                        getString(R.string.dialog_error_title),
                        new Throwable(pkvErrorCode.getMessage())
                );
            } else {
                getDialogHelper().showErrorMessage(
                        getString(R.string.dialog_error_title),
                        new Throwable(getString(R.string.pkv_invite_failed))
                );
            }
        } else {
            getDialogHelper().showErrorMessage(
                    getString(R.string.dialog_error_title),
                    new Throwable(getString(R.string.server_data_error))
            );
        }
    }

    private void onInviteError(VolleyError volleyError){
        // Closes the loading dialog opened by sendInvite before reporting the network error.
        getDialogHelper().dismissProgressDialog();
        getDialogHelper().showErrorWithTitle(volleyError);
    }

    private void sendInvite(){
        if (getActivity() != null) {
            //Make sure to dismiss the keyboard.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, in which case hiding the keyboard is skipped.
            if (imm != null) {
                imm.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
            }
        }

        // Cancels a previous send that is still pending, so only the latest reply reaches
        // onInviteResponse.
        if (inviteRequest != null){
            inviteRequest.cancel();
        }

        // The email is sent exactly as typed, with no trimming or format check here; the button
        // only guarantees it is not empty.
        String email = emailInput.getText().toString();
        SessionStore sessionStore = SessionStore.getInstance(getContext());
        String clientId = sessionStore.getClientId();
        String token = getAuthWrapper().getToken("");
        // Shown before the request is queued; onInviteError and the non-null branches of
        // onInviteResponse dismiss it.
        getDialogHelper().showLoadingDialog();

        inviteRequest = new InviteRequest(clientId, token, email, response -> {
            onInviteResponse(response);
        }, volleyError -> {
            onInviteError(volleyError);
        });
        inviteRequest.addToQueue();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // Cleared first so it stays null when there are no arguments or no perk matches.
        referPerk = null;
        if (bundle != null) {
            // Reads the perks array through PerkvillePerksFragmentArgs; the loop keeps the first
            // match and stops.
            PerkvillePerksFragmentArgs args = PerkvillePerksFragmentArgs.fromBundle(bundle);
            Perk[] perks = args.getPerks();
            for (Perk perk : perks){
                if (PerkFilters.filterByTitleReferAFriend(perk)){
                    referPerk = perk;
                    break;
                }
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_perkville_invite, container, false);

        emailInput = view.findViewById(R.id.invite_email);
        TextView pointsType = view.findViewById(R.id.pkv_points_to_earn);

        int successColor = ContextCompat.getColor(view.getContext(), R.color.successAction);
        View.OnClickListener onClickListener = v -> {
            onViewClick(v);
        };

        sendButton = view.findViewById(R.id.send_email);
        ButtonStyler.setButtonColor(sendButton, successColor);
        sendButton.setOnClickListener(onClickListener);
        // Starts disabled; the text watcher below enables it once the field has text.
        sendButton.setEnabled(false);

        //Styling.
        IconDrawable drawable = new IconDrawable(getActivity(), FontAwesomeIcons.fa_envelope_o)
                .color(emailInput.getTextColors().getDefaultColor())
                .sizeDp(16);
        // The envelope icon is tinted with the field's default text color, sized to 16dp and
        // placed on the left side.
        emailInput.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int count) {
                // Re-evaluated on every edit, so clearing the field disables the button again.
                sendButton.setEnabled(charSequence.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Set the text depending on whether a refer-a-friend perk was found
        Site site = getFMAApplication().getSelectedSite();
        // A missing selected site becomes an empty name in the text.
        String siteName = site != null ? site.getName() : "";
        // For example, a perk worth 50 points fills the string with "50" and the site name;
        // without a perk, the default string gets only the site name.
        if (referPerk != null) {
            pointsType.setText(getString(R.string.pkv_invite_you_earn, String.valueOf(referPerk.getPoints()), siteName));
        } else {
            pointsType.setText(getString(R.string.pkv_invite_you_earn_default, siteName));
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels and drops any pending invite when the fragment is destroyed.
        if (inviteRequest != null){
            inviteRequest.cancel();
            inviteRequest = null;
        }
        super.onDestroy();
    }

}
