/*
 * OkHttp interceptor that fails a request at once when the monitor reports no connection, before
 * the request goes out.
 */
package com.weldaza.fma.network.interceptors

import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.data.repository.NetworkMonitor
import okhttp3.Interceptor
import okhttp3.Response

class NetworkConnectivityInterceptor(
    private val networkMonitor: NetworkMonitor,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Throwing an IOException subtype lets OkHttp report the failure through the call's normal
        // failure path.
        if (!networkMonitor.isConnected()) {
            throw NetworkException("No network when fetching ${chain.request().url}")
        }

        return chain.proceed(chain.request())
    }
}
