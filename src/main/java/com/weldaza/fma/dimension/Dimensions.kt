package com.weldaza.fma.dimension

import android.util.DisplayMetrics
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Converts [dp] density-independent pixels to pixels of this display.
 */
fun DisplayMetrics.toPixels(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), this).roundToInt()
