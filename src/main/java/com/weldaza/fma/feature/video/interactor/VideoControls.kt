package com.weldaza.fma.feature.video.interactor

import com.weldaza.fma.feature.video.interactor.param.PositionParam

/**
 * How long to wait before the player's position is read again while it plays: until the next whole second of the
 * video, or until its end when that comes sooner.
 */
class VideoControls(private val intervalMillis: Long = 1000L) {
    operator fun invoke(param: PositionParam): Long {
        // At 2300 of 2500 ms: 700 to the next second, 200 to the end, so 200 is returned.
        val toNextStep = intervalMillis - param.position % intervalMillis
        val toEnd = param.duration - param.position
        // At or past the end, toEnd is not positive, so the step to the next second is kept.
        return if (toEnd in 1 until toNextStep) toEnd else toNextStep
    }
}
