package com.galrelor.connect.utils

import com.galrelor.data.services.MBAuthWrapper
import org.koin.java.KoinJavaComponent

/**
 * Host and headers of the SOAP API 0.5 requests.
 */
object VideoPlayerStateFlow {

    /**
     * The SOAP host. Each request appends its service path, which carries the API version
     * ("/0_5/SiteService.asmx"), so this is [Endpoint.soap] without the version folder.
     */
    class Environment(@JvmField val soap: String)

    private const val VERSION_FOLDER = "0_5/"

    @JvmStatic
    fun getEnvironment(): Environment =
        Environment(ApiCallUtils.getEndpoint().soap.removeSuffix(VERSION_FOLDER).removeSuffix("/"))

    @JvmStatic
    fun createHeaders(): MutableMap<String, String> = hashMapOf("Accept" to "text/xml")

    /**
     * Adds the bearer token of the signed-in user (or the app) to [headers].
     */
    @JvmStatic
    fun addHeaders(headers: MutableMap<String, String>) {
        // No Authorization header is added when there is no access token.
        KoinJavaComponent.get(MBAuthWrapper::class.java).getAccessToken()?.let {
            headers["Authorization"] = "Bearer $it"
        }
    }
}
