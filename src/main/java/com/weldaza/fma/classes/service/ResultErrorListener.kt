/*
 * Turns Volley failures into the app's exceptions and resumes the waiting coroutine with them. A
 * NoConnectionError becomes a NetworkException; any other error with a network response becomes a
 * ResponseErrorException when a JSON 4xx body parses into an ErrorResponse, else an HttpError with
 * status, content type and body. Parsing uses the Gson of the given ClassServiceImpl.
 */
package com.weldaza.fma.classes.service

import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.model.ErrorResponse
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.core.visit.failure.ResponseErrorException
import auth.token.result.HttpError
import com.newrelic.agent.android.instrumentation.Instrumented
import java.nio.charset.StandardCharsets
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

@Instrumented
class ResultErrorListener(private val continuation: CancellableContinuation<*>, private val classService: ClassServiceImpl, tag: String, id: Long, count: Int) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(when (error) {
            is NoConnectionError -> NetworkException(cause = error)
            else -> {
                val gson = classService.gson
                val networkResponse = error.networkResponse
                // Without a network response the HttpError has status 0, an empty content type and
                // the error message or an empty string.
                when {
                    networkResponse != null -> {
                        // Body bytes are decoded as UTF-8; a missing body leaves responseText
                        // null.
                        val responseText = networkResponse.data?.let { String(it, StandardCharsets.UTF_8) }
                        val statusCode = networkResponse.statusCode
                        // A missing header or header map falls back to text/plain, which never
                        // counts as JSON below.
                        val contentType = networkResponse.headers?.get("Content-Type") ?: "text/plain"

                        // Example: 404 with application/json and a parsable body gives
                        // ResponseErrorException; 500, a text/html 404, a parse exception or an
                        // empty body (Gson returns null) all give HttpError with that status.
                        when {
                            // For JSON client errors, attempt to deserialize a public error.
                            // If text could not be interpreted, an HttpError will be generated
                            // instead.
                            responseText != null && statusCode in 400..499 && contentType.contains("json") ->
                                (try { gson.fromJson(responseText, ErrorResponse::class.java) } catch (e: Exception) { null })?.let { ResponseErrorException(it, error) }

                            else -> null
                        } ?: HttpError(statusCode,  contentType, responseText ?: "")
                    }

                    else -> HttpError(0, "", error.message ?: "")
                }
            }
        })
    }

}
