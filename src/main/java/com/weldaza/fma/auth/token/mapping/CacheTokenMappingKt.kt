/*
 * Maps a cached token to the domain AccessToken, copying fields in constructor order.
 */
package com.weldaza.fma.auth.token.mapping

import com.weldaza.fma.core.feature.auth.data.cache.CachedAccessToken
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import java.util.concurrent.TimeUnit

fun CachedAccessToken.toDomain(): AccessToken {
    val expiresIn = expiresIn
    // Above 86,313,600 seconds the value becomes 86,400; null compares as 0 and passes through
    // unchanged.
    return AccessToken(
        accessToken,
        // An expiration longer than 999 days is replaced by one day
        if (TimeUnit.DAYS.toSeconds(999) < expiresIn ?: 0) TimeUnit.DAYS.toSeconds(1)
            .toInt() else expiresIn,
        refreshToken,
        scope,
        tokenType,
        authTime,
        idToken
    )
}
