/*
 * Converts Volley errors into either a NetworkException or a ServerException.
 */
package com.weldaza.fma.network.errors.volley

import com.android.volley.NetworkError
import com.android.volley.VolleyError
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.core.visit.failure.ServerException

fun VolleyError.toServerError(): Exception {
    return when (this) {
        is NetworkError -> NetworkException()
        else -> {
            // Prefers the raw response body decoded as UTF-8, and falls back to Volley's own
            // message when there is no response or no data.
            val message =
                networkResponse?.data?.let { data -> String(data, Charsets.UTF_8) } ?: this.message
            ServerException(
                message = message,
                cause = this
            )
        }
    }
}
