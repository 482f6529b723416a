package com.weldaza.fma.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.weldaza.yogaroom.R;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

/**
 * Factory utility class for creating commonly used drawables.
 * Provides helper methods for creating star icons and tinted drawables.
 */
public class DrawableFactory {

    /**
     * Creates a state list drawable with filled and hollow star icons.
     * The filled star is shown when the state is checked, and the hollow star
     * is shown in all other states.
     *
     * @param context the context for accessing resources
     * @param sizeDimenId the dimension resource ID for the star size
     * @return a StateListDrawable with star state variations
     */
    public static StateListDrawable createStarDrawable(Context context, @DimenRes int sizeDimenId) {
        StateListDrawable starStateList = new StateListDrawable();

        // StateListDrawable uses the first entry whose states match. The checked star must
        // therefore be added before the wild card; in the other order the hollow star would always
        // match.
        starStateList.addState(new int[]{android.R.attr.state_checked},
                new IconDrawable(context, FontAwesomeIcons.fa_star)
                        .sizeRes(sizeDimenId)
                        .color(ColorUtils.getThemeColor(context, R.attr.starFullFill)));
        // The wild card matches every state, so it serves as the fallback for anything not
        // checked.
        starStateList.addState(StateSet.WILD_CARD,
                new IconDrawable(context, FontAwesomeIcons.fa_star_o)
                        .sizeRes(sizeDimenId)
                        .color(ColorUtils.getThemeColor(context, R.attr.starHollowStroke)));

        return starStateList;
    }

    /**
     * Creates a tinted drawable from a drawable resource.
     * Wraps the drawable for tinting and applies the specified color.
     *
     * @param context the context for accessing resources
     * @param drawableId the drawable resource ID
     * @param colorRes the color resource ID to use for tinting
     * @return a tinted drawable
     */
    public static Drawable createTintedDrawable(final Context context,
                                                 final @DrawableRes int drawableId,
                                                 final @ColorRes int colorRes) {
        Drawable returnDrawable = ContextCompat.getDrawable(context, drawableId);
        returnDrawable = DrawableCompat.wrap(returnDrawable);
        // mutate() gives this drawable its own state. The tint then does not leak into other
        // drawables loaded from the same resource, which share state by default.
        returnDrawable.mutate();

        DrawableCompat.setTint(returnDrawable, ContextCompat.getColor(context, colorRes));

        return returnDrawable;
    }
}
