package com.weldaza.fma.support;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.galrelor.connect.utils.PosUtils;

import app.api.util.CardUtils;

/**
 * Utility class for setting up views: card number inputs and card type icons.
 */
public class ViewUtils {

    /**
     * Counts spaces as well as digits, since the filter sees the raw text.
     */
    private static final int MAX_CARD_NUMBER_LENGTH = 23;

    /**
     * Sets up a card number input: digits, and the spaces between the groups of digits.
     *
     * @param input the card number field
     */
    public static void setupCardInput(EditText input) {
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Spaces are accepted so the number can be typed in groups; every other character is
        // refused.
        input.setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CARD_NUMBER_LENGTH)});
    }

    /**
     * Shows the icon of a card type beside the text of a view.
     *
     * @param view     the view
     * @param cardType the card type code (see {@link CardUtils#getCardTypeCode(String)})
     * @param gravity  the side of the icon, {@link Gravity#START} or {@link Gravity#END}
     */
    public static void setEndDrawable(TextView view, int cardType, int gravity) {
        Drawable drawable = PosUtils.getCardDrawable(CardUtils.getCardTypeName(cardType), view.getContext());
        // Relative drawables follow layout direction, so START and END swap sides in right-to-left
        // layouts; any gravity other than START puts the icon at the end.
        if (gravity == Gravity.START) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(view, drawable, null, null, null);
        } else {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(view, null, null, drawable, null);
        }
    }
}
