package com.weldaza.fma.classes.service

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The user gateway's account look-up, with the app's anonymous token.
 */
interface AccountModel {
    /** Answers 404 when no account has the e-mail address [emailAddress]. */
    @GET("accounts/{emailAddress}")
    suspend fun checkEmail(@Path("emailAddress") emailAddress: String): Unit
}
