package com.weldaza.fma.core.network.client.interceptor

/** Headers that every request of a client carries. */
class RequestHeaders(val headers: Map<String, String>) {
    /**
     * JvmStatic lets Java call getDefault without going through Companion.
     */
    companion object {
        /** The JSON the app's REST calls accept. */
        @JvmStatic
        fun getDefault() = RequestHeaders(mapOf("Accept" to "application/json"))
    }
}
