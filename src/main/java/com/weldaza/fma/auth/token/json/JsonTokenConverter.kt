package com.weldaza.fma.auth.token.json

import auth.token.param.TokenConverter
import com.weldaza.fma.auth.token.mapping.toDomain
import com.weldaza.fma.core.feature.auth.data.cache.CachedAccessToken
import com.weldaza.fma.core.feature.auth.data.cache.mapping.toCache
import com.google.gson.Gson
import com.galrelor.android.auth.okhttp.domain.model.AccessToken

/**
 * A token converter that converts the [AccessToken] to and from JSON string for use in shared
 * preferences using Gson. Requires a [Gson] instance to provide the JSON serialization and
 * deserialization logic.
 */
class JsonTokenConverter(private val gson: Gson) : TokenConverter<String> {

    override fun toAccessToken(input: String): AccessToken {
        // Gson returns null for empty input, which throws here instead of giving no token. Callers
        // must filter out blank strings first.
        val cachedToken = gson.fromJson(input, CachedAccessToken::class.java)
        return cachedToken?.toDomain()
            ?: throw IllegalStateException("SharedPreference token storage malformed")
    }

    /**
     * Stores the cache form, so the JSON fields follow CachedAccessToken, the type read back
     * above.
     */
    override fun fromAccessToken(token: AccessToken): String {
        return gson.toJson(token.toCache())
    }
}
