/*
 * Lets the signed-in user enroll in the rewards program by sending their client ID and auth token
 * in one add-client request. The view shows the user's email, which is refreshed on every resume,
 * and a send button whose click builds and queues the request. A new send cancels the request held
 * in pendingRequest, and pausing cancels and clears it so no callback arrives while paused. The
 * response either shows a success dialog that pops the back stack when dismissed, or shows an
 * error dialog.
 */
package com.weldaza.fma.views.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.FragmentKt;

import com.android.volley.VolleyError;
import com.weldaza.fma.model.PKVAddClientResponse;
import com.weldaza.fma.model.PKVErrorCode;
import com.weldaza.fma.perkville.request.AddClientRequest;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.ButtonStyler;
import com.weldaza.yogaroom.R;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.galrelor.data.services.MBAuthWrapper;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

public class PerkvilleSubscribeFragment extends BaseUserFragment {

    private TextView emailView;
    /**
     * Last queued request. onPause sets it to null after cancelling it.
     */
    private AddClientRequest pendingRequest;
    private final Lazy<MBAuthWrapper> authWrapper4 = KoinJavaComponent.inject(MBAuthWrapper.class);

    private MBAuthWrapper getAuthWrapper4(){
        return authWrapper4.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_perkville_subscribe, container, false);

        emailView = view.findViewById(R.id.email);
        Button sendButton = view.findViewById(R.id.send_email);
        int buttonColor = ContextCompat.getColor(view.getContext(), R.color.successAction);
        View.OnClickListener onClick = this::onClick;

        ButtonStyler.setButtonColor(sendButton, buttonColor);
        sendButton.setOnClickListener(onClick);

        // Set email icon
        IconDrawable emailIcon = new IconDrawable(getActivity(), FontAwesomeIcons.fa_envelope_o).color(0xFF333333).sizeDp(16);
        emailView.setCompoundDrawablesWithIntrinsicBounds(emailIcon,  null, null, null);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so the field follows the current user's email.
        emailView.setText(getUserEmail());
    }

    private void onClick(View v) {
        onSendButtonClicked((Button)v);
    }

    private void onSendButtonClicked(Button sendButton) {
        // Only the send_email button starts the request. Any other view passed here does nothing.
        if (sendButton.getId() == R.id.send_email) {
            sendSubscribeRequest();
        }
    }

    /**
     * Callback for the success dialog that leaves this screen once the user dismisses it.
     */
    private void closeOnDialogDismissed(DialogInterface dialog, int whichButton) {
        FragmentKt.findNavController(this).popBackStack();
    }

    private void handleSubscribeResponse(PKVAddClientResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                String message = getString(R.string.pkv_subscription_success);
                getDialogHelper().showSuccessDialog(message, this::closeOnDialogDismissed);
            } else if (response.isFailure() && response.getErrors() != null && response.getErrors().size() > 0) {
                PKVErrorCode error = response.getErrors().get(0);
                getDialogHelper().showErrorWithTitle(new Throwable(error.getMessage()));
            } else {
                getDialogHelper().showErrorWithTitle(new Throwable(getString(R.string.pkv_subscription_failed)));
            }
        } else {
            // A null response is reported the same way as a failure with no details.
            getDialogHelper().showErrorWithTitle(new Throwable(getString(R.string.pkv_subscription_failed)));
        }
    }

    private void handleSubscribeError(VolleyError error) {
        getDialogHelper().showErrorWithTitle(error);
    }

    private void sendSubscribeRequest() {
        // Cancelling first means repeated taps leave only the newest request able to report back.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        String clientId = SessionStore.getInstance(getContext()).getClientId();
        String token = getAuthWrapper4().getToken("");
        pendingRequest = new AddClientRequest(
            clientId,
            token,
            this::handleSubscribeResponse,
            this::handleSubscribeError);
        // The response and error handlers above run when the queue completes this request.
        pendingRequest.addToQueue();
    }
}
