/*
 * Turns the stored access token into identity claims, either once on demand or for each token the
 * storage emits. Both paths share one conversion. It takes the ID token when there is one,
 * otherwise the access token. It base64url-decodes the second dot-separated segment and parses it
 * as JSON. A malformed token or an unreadable payload yields null rather than an error.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import android.util.Base64
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.weldaza.fma.auth.token.cache.TokenStorage
import com.weldaza.fma.core.data.remote.model.IdentityTokenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Reads the identity claims carried by the signed-in user's token (a JWT), or null when no user
 * is signed in or the token carries none.
 */
class AuthRefresher(
    private val tokenStorage: TokenStorage,
    private val gson: Gson
) {
    operator fun invoke(): IdentityTokenModel? = tokenStorage.getToken()?.toIdentity()

    fun asFlow(): Flow<IdentityTokenModel?> = tokenStorage.getTokenFlow().map { it?.toIdentity() }

    private fun AccessToken.toIdentity(): IdentityTokenModel? {
        val jwt = idToken ?: accessToken
        val parts = jwt.split(".")
        // A token with fewer than two segments cannot hold a payload; for example, "abc" splits
        // into one part.
        if (parts.size < 2) return null
        val claims = try {
            val json = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
            gson.fromJson(json, JsonObject::class.java)
        } catch (e: RuntimeException) {
            // Base64 and Gson failures are runtime exceptions, so catching them turns a bad
            // payload into a null identity.
            return null
        } ?: return null
        // A claim that is missing or JSON null reads as null. The third value falls back to "sub"
        // when "id" is absent.
        fun claim(name: String) = claims.get(name)?.takeUnless { it.isJsonNull }?.asString
        return IdentityTokenModel(jwt, claim("sub"), claim("id") ?: claim("sub"), claim("name"), claim("email"))
    }
}
