/*
 * Sends a verification email through the auth service and turns any HTTP failure into a thrown
 * exception, using Gson to read a JSON error body from client-error responses.
 */
package com.weldaza.fma.repository

import auth.token.result.HttpErrorFactory
import com.weldaza.fma.classes.service.AuthApi
import com.weldaza.fma.core.data.remote.service.params.EmailVerificationParams
import com.weldaza.fma.core.data.remote.model.ErrorResponse
import com.weldaza.fma.core.visit.failure.ServerException
import com.weldaza.fma.data.repository.UserGatewayRepository
import com.google.gson.Gson
import retrofit2.HttpException

class UserGatewayRepositoryImpl(
    private val userGatewayService: AuthApi, private val gson: Gson
) : UserGatewayRepository {

    /**
     * Returns the service's result, or an empty string when that result is null.
     */
    override suspend fun requestVerificationEmail(params: EmailVerificationParams): String = try {
        userGatewayService.sendVerificationEmail(params) ?: ""
    } catch (e: HttpException) {
        // With no response or no error body, the outer fallback builds the exception from e.code()
        // and a possibly null body.
        throw e.response()?.let { errorResponse ->
            errorResponse.errorBody()?.let {
                // Only a 400–499 status whose body content type contains "json" is parsed; a 500,
                // or a 404 with an HTML body, goes straight to HttpErrorFactory.
                if (errorResponse.code() in 400..499 && it.contentType().toString()
                        .contains("json")
                ) {
                    val json = it.string()
                    val errorBody = gson.fromJson(json, ErrorResponse::class.java)
                    // When Gson yields null, the error is built by HttpErrorFactory from the body
                    // and status code instead.
                    errorBody?.let { errorBody -> ServerException(errorBody.message, e) } ?:
                    // could not map errorBody to ErrorResponse
                    HttpErrorFactory.fromResponse(it, errorResponse.code())
                } else {
                    HttpErrorFactory.fromResponse(it, errorResponse.code())
                }
            }
        } ?: HttpErrorFactory.fromResponse(e.response()?.errorBody(), e.code())
    }
}
