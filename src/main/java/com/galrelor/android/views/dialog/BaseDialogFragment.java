package com.galrelor.android.views.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.concurrent.TimeUnit;

/**
 * The library's base dialog fragment: a {@link DialogFragment} that can dismiss itself a set time
 * after it is shown and tells a listener when it is dismissed. The setters return the subclass
 * for chaining.
 */
public class BaseDialogFragment<T extends BaseDialogFragment<T>> extends DialogFragment {

    /**
     * Key for the delay in the saved state, so the auto-dismiss survives recreation.
     */
    private static final String KEY_AUTO_DISMISS_MILLIS = BaseDialogFragment.class.getSimpleName() + ".SIS_AUTO_DISMISS_MILLIS";

    /**
     * Main looper, so the dismiss runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            // The fragment may have been removed before the delay ran out.
            if (isAdded()) {
                // Allows state loss because the delay can end after the state has been saved.
                dismissAllowingStateLoss();
            }
        }
    };

    private long autoDismissMillis;

    @Nullable
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Makes the dialog dismiss itself the given time after it is shown; zero or less turns it off.
     */
    @SuppressWarnings("unchecked")
    public T setAutoDismissDelay(long delay, TimeUnit timeUnit) {
        // 5 seconds gives 5000. Zero or less disables the timer in onStart.
        autoDismissMillis = timeUnit.toMillis(delay);
        return (T) this;
    }

    /**
     * Sets the listener called when the dialog is dismissed.
     */
    @SuppressWarnings("unchecked")
    public T setDismissListener(@Nullable DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return (T) this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the delay after recreation. The current value is kept when the key is
            // missing.
            autoDismissMillis = savedInstanceState.getLong(KEY_AUTO_DISMISS_MILLIS, autoDismissMillis);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (autoDismissMillis > 0) {
            // Removes any pending dismiss first, so a restart does not queue a second one.
            handler.removeCallbacks(autoDismiss);
            // The timer starts over on each start, so time spent stopped does not count toward the
            // delay.
            handler.postDelayed(autoDismiss, autoDismissMillis);
        }
    }

    @Override
    public void onStop() {
        // Stops the timer while the dialog is not visible.
        handler.removeCallbacks(autoDismiss);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_AUTO_DISMISS_MILLIS, autoDismissMillis);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Cancels the timer so it cannot fire for a dialog that is already dismissed.
        handler.removeCallbacks(autoDismiss);
        super.onDismiss(dialog);
        // Runs after the fragment's own dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
