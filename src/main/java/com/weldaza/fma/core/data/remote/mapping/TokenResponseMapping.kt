package com.weldaza.fma.core.data.remote.mapping

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import net.openid.appauth.TokenResponse
import java.util.concurrent.TimeUnit

/** The identity server's answer to a code exchange, as the app stores tokens. */
fun TokenResponse.toAccessToken(): AccessToken = AccessToken(
    accessToken = checkNotNull(accessToken) { "No access token received" },
    expiresIn = accessTokenExpirationTime?.let { TimeUnit.MILLISECONDS.toSeconds(it - System.currentTimeMillis()).toInt() },
    refreshToken = refreshToken,
    scope = scope,
    tokenType = tokenType,
    idToken = idToken
)
