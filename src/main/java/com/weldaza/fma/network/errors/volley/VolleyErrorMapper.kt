package com.weldaza.fma.network.errors.volley

import com.android.volley.NetworkError
import com.android.volley.VolleyError
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.core.visit.failure.ServerException
import java.util.Arrays

fun VolleyError.toServerError(): Exception {
    return when (this) {
        is NetworkError -> NetworkException()
        else -> {
            val message =
                networkResponse?.data?.let { data -> Arrays.toString(data) } ?: this.message
            ServerException(
                message = message,
                cause = this
            )
        }
    }
}
