package com.weldaza.fma.views.widgets;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Colors the layers of a layer-list drawable: the first layer is the fill, the second the border
 * and the third the icon's tint.
 */
public class LayeredStateDrawable extends LayerDrawable {

    public LayeredStateDrawable(Drawable drawable) {
        // Mutated so tinting doesn't change other drawables that share the same state. A drawable
        // that isn't a layer list becomes a single layer, so only the fill can be colored.
        super(drawable instanceof LayerDrawable ? layers((LayerDrawable) drawable) : new Drawable[]{drawable.mutate()});
    }

    private static Drawable[] layers(LayerDrawable drawable) {
        Drawable[] layers = new Drawable[drawable.getNumberOfLayers()];
        for (int i = 0; i < layers.length; i++) {
            layers[i] = drawable.getDrawable(i).mutate();
        }
        return layers;
    }

    private void setLayerColor(int index, int color) {
        // Missing layers are ignored; for example, a two-layer drawable ignores setTintColor.
        if (index < getNumberOfLayers()) {
            getDrawable(index).setTint(color);
        }
    }

    public void setFillColor(int color) {
        setLayerColor(0, color);
    }

    public void setBorderColor(int color) {
        setLayerColor(1, color);
    }

    public void setTintColor(int color) {
        setLayerColor(2, color);
    }
}
