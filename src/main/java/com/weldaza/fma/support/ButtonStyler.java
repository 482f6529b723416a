package com.weldaza.fma.support;

import android.widget.Button;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.weldaza.yogaroom.R;

/**
 * Utility class for styling buttons with appropriate text colors based on their background color.
 */
public class ButtonStyler {

    /**
     * Sets the button background color and automatically chooses a contrasting text color.
     * If the background is the brand color, uses brand contrasting color for text.
     * Otherwise, uses a color contrasting with the background.
     *
     * @param button the button to style
     * @param color the background color to set (ColorInt)
     */
    public static void setButtonColor(Button button, @ColorInt int color) {
        int textColor;

        // Compares resolved ARGB values. Only an exact match with the brand color gets the paired
        // brand text color. Any other shade, even a near one, goes through the generic contrast
        // calculation.
        if (color == ContextCompat.getColor(button.getContext(), R.color.brandColor)) {
            textColor = ContextCompat.getColor(button.getContext(), R.color.brandContrastingColor);
        } else {
            textColor = ColorUtils.getContrastColor(color);
        }

        // Text color is set before the background. Both are plain setters, so the order has no
        // visible effect.
        button.setTextColor(textColor);
        button.setBackgroundColor(color);
    }
}
