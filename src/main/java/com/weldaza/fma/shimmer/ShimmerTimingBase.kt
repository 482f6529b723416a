package com.weldaza.fma.shimmer

import androidx.annotation.AnimatorRes

/**
 * How a client's loading placeholders shimmer: the animator each placeholder runs, and the start
 * delays (in milliseconds) handed out in turn to the placeholders, so that they shimmer in a wave
 */
abstract class ShimmerTimingBase(
    @AnimatorRes val animatorRes: Int,
    val delays: LongArray
) {

    /**
     * The start delay of the placeholder at [index]: the delays repeat when there are more
     * placeholders than delays
     */
    fun delayAt(index: Int): Long = if (delays.isEmpty()) 0L else delays[index % delays.size]
}
