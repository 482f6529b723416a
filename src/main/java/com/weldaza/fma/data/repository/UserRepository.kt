/*
 * Contract for the current user: observe the session, fetch the profile as a Flow or with one
 * suspend call, update it and clear it.
 */
package com.weldaza.fma.data.repository

import android.net.Uri
import com.weldaza.fma.client.params.VerificationLinkRequest
import com.weldaza.fma.core.visit.User2 as UserProfile
import com.galrelor.domain.User
import kotlinx.coroutines.flow.Flow

interface UserRepository {
    val uri: Uri

    /**
     * Emits a nullable Unit, so collectors get signals rather than data.
     */
    fun observeSession(params: VerificationLinkRequest): kotlinx.coroutines.flow.Flow<Unit?>

    fun getUser(authorizationRequest: AuthorizationRequest? = null): Flow<UserProfile>

    /**
     * Unlike getUser's Flow, this one-shot form may return null.
     */
    suspend fun getUserSuspend(authorizationRequest: AuthorizationRequest? = null): UserProfile?

    suspend fun updateUser(user: User)

    suspend fun clearUser()

    val photoUri: Uri
}
