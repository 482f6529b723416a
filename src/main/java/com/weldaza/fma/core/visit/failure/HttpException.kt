/*
 * Holds an HTTP status code, content type and body, but only toString exposes the last two.
 */
package com.weldaza.fma.core.visit.failure

class HttpException(
    val code: Int,
    private val contentType: String,
    private val errorBody: String,
) : Exception() {

    override fun toString(): String {
        return "HttpException(code=$code, contentType='$contentType', errorBody='$errorBody')"
    }
}
