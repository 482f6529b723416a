package com.weldaza.fma.feature.common.view

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores clicks following the last one by less than [intervalMillis].
 */
abstract class DebouncingOnClickListener(private val intervalMillis: Long = 500L) : View.OnClickListener {
    /**
     * Starts at zero, so the first click passes unless the device booted less than
     * [intervalMillis] ago.
     */
    private var lastClickTime = 0L

    abstract fun doClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime counts from boot and is unaffected by wall-clock changes, so resetting
        // the clock can't block or release clicks.
        if (now - lastClickTime >= intervalMillis) {
            // Only accepted clicks move the window; ignored clicks don't extend it.
            lastClickTime = now
            doClick(v)
        }
    }
}
