package com.galrelor.android.views;

import com.weldaza.yogaroom.R;

/**
 * The dimension resource ids the library's views use, pointing at the app's R.
 */
public final class DimenIds {

    /**
     * Resolves to the app's R, so the app must define this dimension.
     */
    public static final int button_spacing = R.dimen.button_spacing;

    private DimenIds() {
    }
}
