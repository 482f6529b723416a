/*
 * Signs in by updating a visit through the visits repository, then clears the home module cache;
 * the cache is cleared only if updateVisit returns without throwing. An HttpException from either
 * call is turned into another exception. A 4xx JSON error body becomes SignInError for code "622"
 * and ApplicationException for other codes, and the remaining cases go to HttpErrorFactory. Other
 * exception types propagate unchanged.
 */
package com.weldaza.fma.feature.book.interactor

import com.weldaza.fma.core.data.remote.model.ErrorResponse
import com.weldaza.fma.core.error.ApplicationException
import com.weldaza.fma.feature.book.domain.interactor.error.SignInError
import com.weldaza.fma.feature.book.domain.interactor.model.SignInRequest
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.HomeModuleRepository
import com.weldaza.fma.data.repository.UserVisitsRepository
import auth.token.result.HttpErrorFactory
import com.google.gson.Gson
import retrofit2.HttpException

class SignInClient(
    private val userVisitsRepository: UserVisitsRepository,
    private val homeModuleRepository: HomeModuleRepository,
    private val gson: Gson
) : UseCase<SignInRequest?, Unit> {
    override suspend operator fun invoke(request: SignInRequest?) {
        // A null request fails before any repository call.
        request ?: throw IllegalArgumentException()

        try {
            userVisitsRepository.updateVisit(request.siteId, request.visitId)
            homeModuleRepository.clearCache()
        } catch (e: HttpException) {
            var finalException: Exception? = null

            e.response()?.let { errorResponse ->
                val body = errorResponse.errorBody()
                val responseCode = errorResponse.code()
                // A missing body or content type turns into the text "null", which fails the json
                // check and falls through to HttpErrorFactory.
                val contentType = body?.contentType().toString()

                if (body != null && responseCode in 400..499 && contentType.contains("json")) {
                    // string() consumes the response body, so it can be read only once.
                    val message = body.string()

                    val errorResponse = gson.fromJson(message, ErrorResponse::class.java)

                    if (errorResponse != null) {

                        // For example, {"code":"622"} gives SignInError, while
                        // {"code":"409","message":"Full"} gives ApplicationException with message
                        // "Full" and code "409".
                        finalException = if (errorResponse.code == "622") {
                            SignInError(
                                errorResponse,
                                e
                            )
                        } else {
                            ApplicationException(
                                errorResponse.message,
                                e,
                                "${errorResponse.code}",
                                errorResponse.message
                            )
                        }
                    } else {
                        finalException = HttpErrorFactory.fromResponse(body, responseCode)
                    }
                } else {
                    finalException = HttpErrorFactory.fromResponse(body, responseCode)
                }
            }

            // For unhandled network error
            if (finalException == null) {
                // This is reached only when e.response() is null; it then uses the exception's own
                // status code.
                finalException =
                    HttpErrorFactory.fromResponse(e.response()?.errorBody(), e.code())
            }

            throw finalException
        }
    }
}
