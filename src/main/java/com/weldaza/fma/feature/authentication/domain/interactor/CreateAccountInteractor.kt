/*
 * Creates a user account by stamping the currently selected site id into the submitted
 * AccountDetails as subscriberId and returning the server's result. HTTP failures are translated:
 * a 4xx response whose JSON error body parses becomes an AuthenticationException carrying the
 * mapped error, and anything else goes to HttpErrorFactory.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import com.weldaza.fma.classes.service.AuthApi
import com.weldaza.fma.core.data.remote.model.ErrorResponse
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.authentication.domain.AccountDetails
import com.weldaza.fma.feature.authentication.domain.exception.AuthenticationException
import com.weldaza.fma.feature.authentication.domain.mapper.AuthenticationErrorMapper
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.google.gson.Gson
import auth.token.result.HttpErrorFactory
import retrofit2.HttpException

/**
 * Use case responsible for calling the API endpoint to create a new user account.
 * On success it will return the newly created [AccountDetails].
 */
class CreateAccountInteractor(
    private val userGatewayService: AuthApi,
    private val getSelectedLocationSubscriberId: GetSelectedSiteId,
    private val gson: Gson
) : UseCase<AccountDetails, AccountDetails> {

    override suspend operator fun invoke(params: AccountDetails?): AccountDetails {
        if (params == null) {
            throw IllegalArgumentException()
        }
        return try {
            val selectedLocationId = getSelectedLocationSubscriberId.fetchSelectedSiteId()
            // copy leaves the caller's object unchanged and replaces only subscriberId.
            userGatewayService.createAccount(
                accountDetails = params.copy(subscriberId = selectedLocationId.toString())
            )
        } catch (e: HttpException) {
            val response = e.response()
            var throwable: Throwable? = null

            if (response != null) {
                val errorResponse = response.errorBody()
                val statusCode = response.code()
                // toString on a null content type yields "null", which fails the json check below.
                val contentType = errorResponse?.contentType().toString()
                // For example, a 422 with application/json and a parsable body yields
                // AuthenticationException, while a 500, or a 400 with an HTML body, goes to
                // HttpErrorFactory.
                throwable = if (errorResponse != null && statusCode in 400..499 && contentType.contains("json")) {
                    val errorString = errorResponse.string()
                    // fromJson returns null for an empty body, which leads to the HttpErrorFactory
                    // fallback.
                    val parsedError = gson.fromJson(errorString, ErrorResponse::class.java)
                    if (parsedError != null) {
                        val authenticationError = AuthenticationErrorMapper.map(parsedError)
                        AuthenticationException(authenticationError, e)
                    } else {
                        HttpErrorFactory.fromResponse(errorResponse, statusCode)
                    }
                } else {
                    HttpErrorFactory.fromResponse(errorResponse, statusCode)
                }
            }
            // throwable is still null only when there was no response, so the status code comes
            // from the exception itself.
            throw throwable ?: HttpErrorFactory.fromResponse(response?.errorBody(), e.code())
        }
    }
}
