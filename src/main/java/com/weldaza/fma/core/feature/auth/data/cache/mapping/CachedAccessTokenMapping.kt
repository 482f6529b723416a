/*
 * Copies an AccessToken into its storable form, carrying every field over unchanged, authTime
 * included.
 */
package com.weldaza.fma.core.feature.auth.data.cache.mapping

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.feature.auth.data.cache.CachedAccessToken

fun AccessToken.toCache(): CachedAccessToken =
    CachedAccessToken(accessToken, expiresIn, tokenType, refreshToken, scope, idToken, authTime)
