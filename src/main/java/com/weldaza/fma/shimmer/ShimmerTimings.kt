package com.weldaza.fma.shimmer

import com.weldaza.yogaroom.R

/**
 * Object containing timings for clients that use shimmers loading pattern
 */
object ShimmerTimings : ShimmerTimingBase(
    R.animator.shimmer_loading,
    longArrayOf(0, 250, 500, 750, 1000)
)
