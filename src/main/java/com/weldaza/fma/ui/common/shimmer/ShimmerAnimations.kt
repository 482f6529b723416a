package com.weldaza.fma.ui.common.shimmer

import android.animation.AnimatorSet
import android.view.View
import com.weldaza.fma.shimmer.ShimmerTimingBase
import com.weldaza.fma.ui.animation.shimmer.animateShimmer

/**
 * Shimmer of a loading placeholder: each group of views (a row) shimmers with the timings given.
 */
object ShimmerAnimations {
    fun animate(animatorSet: AnimatorSet, timings: ShimmerTimingBase, vararg rows: List<View>) {
        // Rows are joined into one list, so delays run on across rows: rows of 2 and 3 views give
        // the second row the delays at 2 to 4.
        animatorSet.animateShimmer(timings, rows.flatMap { it }, emptyList())
    }
}
