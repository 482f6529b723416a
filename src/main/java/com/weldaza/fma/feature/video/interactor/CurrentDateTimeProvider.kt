package com.weldaza.fma.feature.video.interactor

import java.time.ZonedDateTime

/**
 * The current date and time, which play events carry.
 */
class CurrentDateTimeProvider {
    /**
     * In the system default time zone, with its current offset.
     */
    operator fun invoke(): ZonedDateTime = ZonedDateTime.now()
}
