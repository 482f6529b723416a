package com.galrelor.data.services

import com.galrelor.android.util.http.oauth.core.TokenRequest
import com.galrelor.domain.Token
import com.galrelor.domain.User

/**
 * The session of the legacy (Volley / SOAP) services: the token their calls are made with and the
 * Connect user they are made for.
 */
interface MBAuthWrapper {

    /**
     * @return the signed-in user's token, or else the app's own token, or null when there is none
     */
    fun getToken(): Token?

    /**
     * @return the access token of [getToken], or [defaultValue] when there is none
     */
    fun getToken(defaultValue: String): String

    /** Stores the app's own (not user) token. */
    fun setToken(token: Token)

    /** Stores a renewed token of the signed-in user. */
    fun setUserToken(token: Token)

    /**
     * The access token of getToken(): the user's, else the app's; null when neither is stored.
     */
    fun getAccessToken(): String?

    /** @return the token source other API clients send their calls with */
    fun tokenProvider(): TokenRequest

    fun getUser(): User?

    fun getCurrentUser(): User?

    fun setUser(user: User?)

    fun setUserProfile(user: User)

    fun clearUser()

    /** @return the Connect id of the user, 0 when there is none */
    fun getUserId(): Int

    /** @return the Connect id of the user as text, or [defaultValue] when there is none */
    fun getUserId(defaultValue: String): String

    /** @return true when no user is signed in */
    fun isGuest(): Boolean

    /** Forgets the user, their token and the app token. */
    fun logout()

    /** Drops the cached service data of the user. */
    fun clearCache()

    /** Stores, or with null forgets, the user name the user signed in with. */
    fun setCredentials(credentials: String?)
}
