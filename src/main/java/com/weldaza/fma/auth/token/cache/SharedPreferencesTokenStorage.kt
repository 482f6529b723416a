package com.weldaza.fma.auth.token.cache

import android.content.SharedPreferences
import auth.token.param.TokenConverter
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A token storage that stores the token in shared preferences.
 *
 * Creates a new token storage with shared preferences.
 * @param preferences The shared preferences to store the token in.
 * @param tokenConverter A token converter to convert the token to and from [AccessToken].
 * @param key The key for the token in preferences.
 */
class SharedPreferencesTokenStorage(
    private val preferences: SharedPreferences,
    private val tokenConverter: TokenConverter<String>,
    private val key: String,
) : TokenStorage {

    /**
     * Seeded from preferences at construction, so collectors get the stored token before any call
     * to setToken.
     */
    private val tokenFlow = MutableStateFlow(getToken())

    override fun getToken(): AccessToken? {
        // A missing key or a blank string counts as no token. Any other stored string goes to the
        // converter, which may throw.
        return if (preferences.contains(key) && !preferences.getString(key, "").isNullOrBlank()) {
            tokenConverter.toAccessToken(preferences.getString(key, "") ?: "")
        } else {
            null
        }
    }

    override fun setToken(token: AccessToken?) {
        if (token == null) {
            preferences.edit().remove(key).apply()
        } else {
            preferences.edit().putString(key, tokenConverter.fromAccessToken(token)).apply()
        }
        // Only changes made through this method reach the flow. Other writes to the same key are
        // not observed.
        tokenFlow.value = token
    }

    override fun getTokenFlow(): Flow<AccessToken?> = tokenFlow
}
