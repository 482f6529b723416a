/*
 * Sets the Accept-Language header of every request to the device's default locale as a language
 * tag such as en-US.
 */
package com.weldaza.fma.core.network.client.interceptor

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/** Tells each server the device's language. */
object CommonInterceptor : Interceptor {
    /**
     * The locale is read again on each request, and header() replaces any Accept-Language value
     * the request already carried.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept-Language", Locale.getDefault().toLanguageTag()).build())
}
