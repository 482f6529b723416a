package com.weldaza.fma.repository

import android.content.Context
import com.galrelor.connect.utils.NetworkUtils
import com.weldaza.fma.data.repository.NetworkMonitor

/**
 * Whether the device has a connected network now.
 */
class NetworkMonitorImpl(private val context: Context) : NetworkMonitor {
    /**
     * Checked at each call, not cached, so the answer follows connectivity changes.
     */
    override fun isConnected(): Boolean = NetworkUtils.hasConnection(context)
}
