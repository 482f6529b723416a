package com.galrelor.android.views;

import com.weldaza.yogaroom.R;

/**
 * The style resource ids the library's views use, pointing at the app's R.
 */
public final class StyleIds {

    /**
     * Resolves to the app's R, so the app must define this style.
     */
    public static final int dialog_theme = R.style.dialog_theme;

    private StyleIds() {
    }
}
