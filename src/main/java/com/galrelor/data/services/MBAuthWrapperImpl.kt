/*
 * Implements the legacy session over two token storages and one private preferences file. The user
 * token storage comes from the constructor, and the app (anonymous) storage is injected lazily
 * through Koin under the anonymous key. Token reads prefer the user token and fall back to the app
 * token. The Connect user is kept as Gson JSON, and the credentials as a plain string, in the
 * preferences.
 */
package com.galrelor.data.services

import android.content.Context
import com.galrelor.android.util.http.oauth.core.TokenRequest
import com.galrelor.data.services.network.ServiceCache
import com.galrelor.data.services.token.toAccessToken
import com.galrelor.data.services.token.toMbAuthToken
import com.galrelor.domain.Token
import com.galrelor.domain.User
import com.google.gson.Gson
import com.weldaza.fma.auth.token.cache.TokenStorage
import com.weldaza.fma.di.getAnonymousStorageKey
import org.koin.java.KoinJavaComponent

/**
 * The legacy session over the app's token storages: the signed-in user's token is the one in
 * [userTokenStorage] (so the legacy calls use the token the sign-in stored), the app token the anonymous one, which
 * the OkHttp stack fetches for a guest; the Connect user and the credentials are kept in shared preferences.
 */
class MBAuthWrapperImpl(
    context: Context,
    private val userTokenStorage: TokenStorage
) : MBAuthWrapper {

    private val appTokenStorage by KoinJavaComponent.inject(TokenStorage::class.java, getAnonymousStorageKey())

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * The token's state is set from the storage that answered: User for the user storage,
     * Anonymous for the app storage.
     */
    override fun getToken(): Token? =
        userTokenStorage.getToken()?.toMbAuthToken(Token.TokenState.User)
            ?: appTokenStorage.getToken()?.toMbAuthToken(Token.TokenState.Anonymous)

    override fun getToken(defaultValue: String): String = getAccessToken() ?: defaultValue

    override fun setToken(token: Token) {
        // Only the app token is time-stamped when it has no expiration; a user token is stored as
        // given apart from its state.
        if (token.expiration == null) token.timeStamp()
        appTokenStorage.setToken(toAccessToken(token))
    }

    override fun setUserToken(token: Token) {
        // The state is set on the passed object itself before conversion, so the caller's token is
        // changed too.
        token.state = Token.TokenState.User
        userTokenStorage.setToken(toAccessToken(token))
    }

    override fun getAccessToken(): String? = getToken()?.accessToken

    /**
     * Each call re-reads the storages, so the provider follows a later sign-in or logout rather
     * than holding the token it had when it was made.
     */
    override fun tokenProvider(): TokenRequest = object : TokenRequest {
        override fun getAccessToken(): String? = this@MBAuthWrapperImpl.getAccessToken()

        // getToken resolves to the outer class's method, so this is the refresh token of whichever
        // token won, user or app.
        override fun getRefreshToken(): String? = getToken()?.refreshToken
    }

    override fun getUser(): User? = read(KEY_USER, User::class.java)

    override fun getCurrentUser(): User? = getUser()

    override fun setUser(user: User?) {
        // Null removes the stored user instead of writing a JSON null.
        if (user == null) clearUser() else write(KEY_USER, user)
    }

    override fun setUserProfile(user: User) {
        setUser(user)
    }

    override fun clearUser() {
        preferences.edit().remove(KEY_USER).apply()
    }

    override fun getUserId(): Int = getUser()?.id ?: 0

    override fun getUserId(defaultValue: String): String = getUser()?.id?.toString() ?: defaultValue

    /**
     * Guest status rests only on the user token storage, so a stored user without a user token
     * still counts as a guest.
     */
    override fun isGuest(): Boolean = userTokenStorage.getToken() == null

    override fun logout() {
        // The app token storage is not touched here; only the user token, the stored user and the
        // credentials are removed.
        userTokenStorage.setToken(null)
        preferences.edit().remove(KEY_USER).remove(KEY_CREDENTIALS).apply()
    }

    override fun clearCache() {
        ServiceCache.getInstance().clearAllCaches()
    }

    override fun setCredentials(credentials: String?) {
        if (credentials == null) {
            preferences.edit().remove(KEY_CREDENTIALS).apply()
        } else {
            preferences.edit().putString(KEY_CREDENTIALS, credentials).apply()
        }
    }

    /**
     * A missing key gives null; JSON that Gson can't read makes it throw.
     */
    private fun <T> read(key: String, type: Class<T>): T? =
        preferences.getString(key, null)?.let { gson.fromJson(it, type) }

    private fun write(key: String, value: Any) {
        preferences.edit().putString(key, gson.toJson(value)).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "MBAuthWrapper"
        const val KEY_USER = "user"
        const val KEY_CREDENTIALS = "credentials"
    }
}
