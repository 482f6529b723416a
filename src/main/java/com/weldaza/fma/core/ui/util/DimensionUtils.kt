/*
 * Converts dp to pixels using the display's density. The result is truncated, so 1 dp at density
 * 1.5 gives 1 px.
 */
package com.weldaza.fma.core.ui.util

import android.util.DisplayMetrics
import android.util.TypedValue

/** Conversions between density-independent pixels and pixels. */
object DimensionUtils {
    fun dpToPx(displayMetrics: DisplayMetrics, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).toInt()
}
