package com.weldaza.fma.views;

import android.view.MotionEvent;

import com.galrelor.android.views.SignatureView;

/**
 * Hands the start of a signature on the pad on to the signature screen.
 */
public class SignatureSignaturePauseOrComplete implements SignatureView.SignatureStartedCallback {

    private final SignatureEntryActivity activity;

    public SignatureSignaturePauseOrComplete(SignatureEntryActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the touch event on unchanged; this class keeps no state of its own.
     */
    @Override
    public void onSignatureStarted(MotionEvent motionEvent) {
        activity.onSignatureTouched(motionEvent);
    }
}
