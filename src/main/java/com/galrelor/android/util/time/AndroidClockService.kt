package com.galrelor.android.util.time

import android.content.Context
import android.os.SystemClock

/**
 * The clock of the device: wall-clock time and the time since boot.
 */
@Suppress("UNUSED_PARAMETER")
class AndroidClockService(context: Context) {

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Counts from boot, sleep included, and wall-clock changes do not move it. Use it for
     * intervals, not for dates.
     */
    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
