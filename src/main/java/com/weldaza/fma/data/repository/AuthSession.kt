/*
 * Contract for the login session: check or observe whether a user is logged in, read or refresh
 * the access token, update credentials and log out.
 */
package com.weldaza.fma.data.repository

import com.weldaza.fma.core.visit.repository.exception.RefreshTokenException
import com.weldaza.fma.model.request.LoginCredentials
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow

interface AuthSession {
    fun isLoggedIn(): Boolean
    fun observeLoggedIn(): Flow<Boolean>
    fun getAccessToken():AccessToken?
    @Throws(RefreshTokenException::class)
    suspend fun refreshToken(oldAccessToken: String? = null): AccessToken?
    suspend fun updateUser(credentials: LoginCredentials)
    fun logout()
}
