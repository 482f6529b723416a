/*
 * Turns a Volley error into an app exception: NetworkException when there is no connection,
 * otherwise an HttpException.
 */
package com.weldaza.fma.mapping

import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.weldaza.fma.core.visit.failure.HttpException
import com.weldaza.fma.core.visit.failure.NetworkException
import java.nio.charset.StandardCharsets

fun VolleyError.toHttpError(
    defaultStatusCode: Int = 403,
    defaultContentType: String = "text/plain",
    defaultErrorBody: String = "No token supplied"
): Exception {
    return when (this) {
        is NoConnectionError -> NetworkException()
        else -> {
            // With a response, the body is decoded as UTF-8, falling back to the error message and
            // then the default body; without a response, all three defaults are used.
            this.networkResponse?.let {
                HttpException(
                    it.statusCode,
                    it.headers?.get("Content-Type") ?: defaultContentType,
                    it.data?.let { data -> String(data, StandardCharsets.UTF_8) } ?: this.message ?: defaultErrorBody
                )
            } ?: HttpException(defaultStatusCode, defaultContentType, defaultErrorBody)
        }
    }
}
