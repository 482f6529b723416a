package com.weldaza.fma.api

import com.weldaza.fma.core.data.remote.model.ApiResponse
import com.weldaza.fma.core.data.remote.model.ErrorResponse
import com.weldaza.fma.core.data.remote.model.gsonadapter.GsonBodyParser
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import java.util.concurrent.CancellationException

/**
 * Performs the given Retrofit [call] and wraps its outcome into an [ApiResponse]:
 * the body on success, the parsed error body on an unsuccessful response,
 * or the thrown exception otherwise. Coroutine cancellation is rethrown.
 */
suspend fun <R> wrapRestApiCall(
    parser: GsonBodyParser,
    call: suspend () -> Response<ApiResponse<R>>
): ApiResponse<R> {
    return try {
        val response = call()
        if (response.isSuccessful) {
            // A successful response without a body becomes an empty result, not an error.
            response.body() ?: ApiResponse.empty()
        } else {
            ApiResponse.error(parseErrorBody(parser, response.errorBody()))
        }
    } catch (e: HttpException) {
        // Falls back to wrapping the exception itself when there is no response or its error body
        // is missing or unparsable.
        e.response()?.let { parseErrorBody(parser, it.errorBody()) }
            ?.let { ApiResponse.error(it) }
            ?: ApiResponse.exception(e)
    } catch (e: CancellationException) {
        // Must come before the Throwable catch, which would otherwise turn coroutine cancellation
        // into an ordinary result.
        throw e
    } catch (e: Throwable) {
        ApiResponse.exception(e)
    }
}

/**
 * Parses the error body, or returns null when it is missing or cannot be parsed.
 */
private fun parseErrorBody(
    parser: GsonBodyParser,
    body: ResponseBody?
): ErrorResponse? {
    return try {
        body?.source()?.let { parser.parse(it, ErrorResponse::class) }
    } catch (e: Throwable) {
        // Parse failures yield null so callers fall back instead of throwing.
        null
    }
}
