package com.weldaza.fma.core.data.remote.mapping

import com.galrelor.connect.utils.ClientCredentials

/**
 * Maps the app's client credentials to the form fields of a client-credentials token call.
 */
object FormBodyMapper {
    @JvmStatic
    fun map(credentials: ClientCredentials): Map<String, String> = mapOf(
        "grant_type" to "client_credentials",
        "client_id" to credentials.clientId,
        "client_secret" to credentials.clientSecret,
        "scope" to credentials.scope
    )
}
