package com.galrelor.android.auth.okhttp.domain.model

import java.util.concurrent.TimeUnit

/**
 * An OAuth access token, stamped with the time it was issued.
 */
data class AccessToken(
    val accessToken: String,
    val expiresIn: Int?,
    val refreshToken: String?,
    val scope: String?,
    val tokenType: String?,
    val authTime: Long = System.currentTimeMillis(),
    val idToken: String? = null,
) {
    /**
     * True when the token expires within [buffer] [units] from now.
     */
    fun needsRefresh(buffer: Long, units: TimeUnit): Boolean {
        // A null expiresIn counts as 0, so the token needs refresh at once. With expiresIn 3600
        // and a buffer of 60 s, refresh is due 3540 s after authTime.
        val expiresAt = authTime + TimeUnit.SECONDS.toMillis((expiresIn ?: 0).toLong())
        return System.currentTimeMillis() + units.toMillis(buffer) >= expiresAt
    }

    fun bearerToken(): Pair<String, String> = "Authorization" to "Bearer $accessToken"
}
