/*
 * Applies the fixed set of headers held by RequestHeaders to every outgoing request before passing
 * it down the chain.
 */
package com.weldaza.fma.core.network.client.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the [RequestHeaders] to each request. */
class RequestHeadersInterceptor(private val requestHeaders: RequestHeaders) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // header() replaces any existing value with the same name, so these headers override
        // values set earlier for those names.
        requestHeaders.headers.forEach { (name, value) -> request.header(name, value) }
        return chain.proceed(request.build())
    }
}
