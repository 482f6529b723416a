package com.galrelor.android.views;

import com.weldaza.yogaroom.R;

/**
 * The layout resource ids the library's views use, pointing at the app's R.
 */
public final class LayoutIds {

    /**
     * Resolves to the app's R, so the app must define this layout.
     */
    public static final int button_dialog = R.layout.button_dialog;

    private LayoutIds() {
    }
}
