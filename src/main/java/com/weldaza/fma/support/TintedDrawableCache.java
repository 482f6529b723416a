package com.weldaza.fma.support;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Cache of tinted drawables keyed by drawable resource ID and tint color.
 */
public class TintedDrawableCache {

    /**
     * The outer key is the drawable resource ID and the inner key is the tint color, with -1
     * meaning untinted. -1 is also opaque white (0xFFFFFFFF), so asking for a white tint gives the
     * untinted drawable.
     */
    private ArrayMap<Integer, ArrayMap<Integer, Drawable>> drawableCache;

    /**
     * Ensures the drawable cache is initialized.
     */
    private void ensureCache() {
        // Created on first use.
        drawableCache = drawableCache == null ? new ArrayMap<Integer, ArrayMap<Integer, Drawable>>() : drawableCache;
    }

    /**
     * Gets a tinted drawable from the cache or creates and caches it.
     *
     * @param context the context for accessing resources
     * @param drawableResId the drawable resource ID
     * @param tintColor the color to tint the drawable (ColorInt), or -1 for no tint
     * @return the tinted drawable, or null if resource is not found
     */
    @Nullable
    public Drawable getTintedDrawable(Context context, @DrawableRes int drawableResId, @ColorInt int tintColor) {
        ensureCache();

        final ArrayMap<Integer, Drawable> drawablesForResId = drawableCache.get(drawableResId);
        // The resource is loaded, wrapped and tinted on every call, even when an entry already
        // exists. The new copy is then dropped in favour of the cached one.
        final Drawable resource = AppCompatResources.getDrawable(context, drawableResId);
        Drawable taintedDrawable;

        if (resource != null) {
            taintedDrawable = DrawableCompat.wrap(resource);

            if (tintColor != -1) {
                DrawableCompat.setTint(taintedDrawable.mutate(), tintColor);
            }

            if (drawablesForResId == null) {
                ArrayMap<Integer, Drawable> tintedDrawablesForColor = new ArrayMap<>();
                tintedDrawablesForColor.put(tintColor, taintedDrawable);
                drawableCache.put(drawableResId, tintedDrawablesForColor);
            } else if (!drawablesForResId.containsKey(tintColor)) {
                drawablesForResId.put(tintColor, taintedDrawable);
            }

            taintedDrawable = drawableCache.get(drawableResId).get(tintColor);
            // mutate() on an already mutated drawable returns the same instance. Callers asking
            // for the same ID and color therefore share one Drawable, and bounds or alpha set by
            // one show up for the others.
            taintedDrawable = taintedDrawable.mutate();
        } else {
            // A missing resource caches nothing, so the next call tries again.
            taintedDrawable = null;
        }

        return taintedDrawable;
    }

    /**
     * Gets a tinted drawable from the cache or creates and caches it.
     * Convenience method that accepts a color resource ID.
     *
     * @param context the context for accessing resources
     * @param drawableResId the drawable resource ID
     * @param colorResId the color resource ID to use for tinting, or 0 for no tint
     * @return the tinted drawable, or null if resource is not found
     */
    @Nullable
    public Drawable getTintedDrawableByColorRes(Context context, @DrawableRes int drawableResId, @ColorRes int colorResId) {
        final int tintColor;

        // 0 means no tint and is mapped to -1, the untinted key of getTintedDrawable.
        if (colorResId != 0) {
            tintColor = ContextCompat.getColor(context, colorResId);
        } else {
            tintColor = -1;
        }

        return getTintedDrawable(context, drawableResId, tintColor);
    }
}
