package com.weldaza.fma.core.data.remote.mapping

import com.galrelor.connect.utils.ApiEndpoints
import com.galrelor.domain.RefreshTokenModel

/**
 * Maps a refresh token to the form fields of a refresh-token call, made as the app's client.
 */
object RefreshBodyMapper {
    @JvmStatic
    fun map(model: RefreshTokenModel): Map<String, String> {
        // The client credentials come from the endpoint config, not the model, and no scope is
        // sent, unlike the client-credentials call.
        val credentials = ApiEndpoints.tokenCredentials()
        return mapOf(
            "grant_type" to "refresh_token",
            "refresh_token" to (model.refreshToken ?: ""),
            "client_id" to credentials.clientId,
            "client_secret" to credentials.clientSecret
        )
    }
}
