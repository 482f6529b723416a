package com.weldaza.fma.feature.video.interactor.param

/**
 * The player's current [position] and the video's [duration], in milliseconds.
 */
data class PositionParam(val position: Long, val duration: Long)
