package com.weldaza.fma.support;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;

/**
 * Helpers to derive colors from other colors.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * Returns the color that the theme of {@code context} gives the attribute {@code attr}.
     */
    @ColorInt
    public static int getThemeColor(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows references through to the final color; if the theme lacks attr,
        // data keeps its initial 0.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /**
     * Returns black or white, whichever reads better on {@code background}.
     */
    @ColorInt
    public static int getContrastColor(@ColorInt int background) {
        // Weighted brightness from 0 to 1: yellow (255, 255, 0) gives 0.886 and black; blue (0, 0,
        // 255) gives 0.114 and white.
        double luminance = (0.299 * Color.red(background) + 0.587 * Color.green(background)
                + 0.114 * Color.blue(background)) / 255;
        return luminance > 0.5 ? Color.BLACK : Color.WHITE;
    }

    /**
     * Returns {@code color} with its alpha set to {@code alpha} (0 to 1).
     */
    @ColorInt
    public static int withAlpha(@ColorInt int color, float alpha) {
        // An alpha of 0.5 gives round(127.5) = 128.
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
