/*
 * A synchronous yes-or-no connectivity check, with no callback or flow.
 */
package com.weldaza.fma.data.repository

interface NetworkMonitor {
    fun isConnected(): Boolean
}
