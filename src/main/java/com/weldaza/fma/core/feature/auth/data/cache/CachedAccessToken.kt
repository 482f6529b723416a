package com.weldaza.fma.core.feature.auth.data.cache

/**
 * An [com.galrelor.android.auth.okhttp.domain.model.AccessToken] as it is stored.
 */
data class CachedAccessToken(
    val accessToken: String,
    val expiresIn: Int?,
    val tokenType: String?,
    val refreshToken: String?,
    val scope: String?,
    val idToken: String?,
    val authTime: Long,
)
