/*
 * A button whose background is tinted with the successAction color, with a text color chosen by
 * ColorUtils.getContrastColor so it stays readable. Each constructor calls init after super, so
 * this tint replaces any background tint that the theme or style applied.
 */
package com.weldaza.fma.views.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.weldaza.fma.support.ColorUtils;
import com.weldaza.yogaroom.R;

/**
 * This success button will render with success color, without regard to accent/primary colors.
 */
public class SuccessButton extends AppCompatButton {
    public SuccessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuccessButton(Context context) {
        super(context);
        init(context);
    }

    public SuccessButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int color = ContextCompat.getColor(context, R.color.successAction);
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color));
        setTextColor(ColorUtils.getContrastColor(color));
    }
}
