/*
 * Retrofit declaration of the profile update, a PUT of the whole User to users/{userId}.
 */
package com.weldaza.fma.classes.service

import com.galrelor.domain.User
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The user profile API.
 */
interface ProfileModel {
    @PUT("users/{userId}")
    suspend fun updateProfile(@Path("userId") userId: Int, @Body user: User)
}
