package com.weldaza.fma.support;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Utility class for managing soft keyboard visibility.
 * Provides methods to hide the software keyboard when needed.
 */
public class KeyboardUtils {

    /**
     * Hides the soft keyboard associated with the given view.
     *
     * @param context the context to access the input method manager
     * @param view the view associated with the keyboard
     */
    public static void hideKeyboard(Context context, View view) {
        final InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Does nothing when the service is unavailable or no view is given.
        if (imm != null && view != null){
            // Flag 0 hides the keyboard even if it was opened explicitly, unlike
            // HIDE_IMPLICIT_ONLY.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
