package com.galrelor.android.util.time

/**
 * Holds the clock the app installed at start.
 */
object ClockServiceHolder {
    /**
     * Null until the app sets it, so readers must handle null.
     */
    @JvmStatic
    var clockService: AndroidClockService? = null
}
