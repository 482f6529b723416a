/*
 * Retrofit declarations of the account requests: sending a verification e-mail, creating an
 * account and the migration sign-up.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.core.data.remote.service.params.EmailVerificationParams
import com.weldaza.fma.feature.authentication.domain.AccountDetails
import com.weldaza.fma.feature.login.data.remote.model.SignUpRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The user gateway's account API.
 */
interface AuthApi {
    /**
     * The answer body is read as an optional string.
     */
    @POST("accounts/verificationemail")
    suspend fun sendVerificationEmail(@Body params: EmailVerificationParams): String?

    @POST("accounts")
    suspend fun createAccount(@Body accountDetails: AccountDetails): AccountDetails

    /**
     * The Unit return discards the body, and a non-2xx answer throws.
     */
    @POST("accounts/migration")
    suspend fun signUp(@Body request: SignUpRequest): Unit
}
