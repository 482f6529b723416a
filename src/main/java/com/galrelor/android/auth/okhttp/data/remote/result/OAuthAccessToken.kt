package com.galrelor.android.auth.okhttp.data.remote.result

/**
 * The identity server's token response, as it stands on the wire.
 */
data class OAuthAccessToken(
    val access_token: String,
    val expires_in: Int?,
    val refresh_token: String?,
    val scope: String?,
    val token_type: String?,
)
