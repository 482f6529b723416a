package com.galrelor.android.views;

import android.content.Context;

import com.weldaza.fma.core.ui.util.DimensionUtils;

/**
 * Dimensions of views built in code.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The pixels of {@code dp} density-independent pixels on the screen of {@code context}. */
    public static int dpToPx(Context context, int dp) {
        // The result is an int, so the pixel value is whole.
        return DimensionUtils.INSTANCE.dpToPx(context.getResources().getDisplayMetrics(), dp);
    }
}
