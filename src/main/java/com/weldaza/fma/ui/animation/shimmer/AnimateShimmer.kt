package com.weldaza.fma.ui.animation.shimmer

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.View
import com.weldaza.fma.shimmer.ShimmerTimingBase

/**
 * Fills this set with the shimmer of each placeholder in [views] and [texts]: every placeholder runs
 * the animator of [timings], started after the delay of its place in its list (the blocks and the
 * text lines each take the delays in turn), and all of them play together
 */
fun AnimatorSet.animateShimmer(timings: ShimmerTimingBase, views: List<View>, texts: List<View>) {
    // Indexes restart at 0 for texts, so the first text line starts together with the first block.
    val animators = shimmerAnimators(timings, views) + shimmerAnimators(timings, texts)
    playTogether(animators)
}

private fun shimmerAnimators(timings: ShimmerTimingBase, views: List<View>): List<Animator> {
    return views.mapIndexed { index, view ->
        AnimatorInflater.loadAnimator(view.context, timings.animatorRes).apply {
            setTarget(view)
            startDelay = timings.delayAt(index)
        }
    }
}
