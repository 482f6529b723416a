package com.weldaza.fma.core.ui.drawable

import android.graphics.Color

/** [color] with its brightness (HSV value) raised by [fraction] of itself, at most full brightness. */
fun adjustBrightness(color: Int, fraction: Float): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    // A value of 0.6 with fraction 0.5 gives 0.9, while 0.8 would give 1.2 and is capped at 1. The
    // alpha is kept.
    hsv[2] = (hsv[2] * (1 + fraction)).coerceAtMost(1f)
    return Color.HSVToColor(Color.alpha(color), hsv)
}
