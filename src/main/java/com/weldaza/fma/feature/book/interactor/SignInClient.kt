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
import j.j_2

class SignInClient(
    private val userVisitsRepository: UserVisitsRepository,
    private val homeModuleRepository: HomeModuleRepository,
    private val gson: Gson
) : UseCase<SignInRequest?, Unit> {
    override suspend operator fun invoke(request: SignInRequest?) {
        request ?: throw IllegalArgumentException()

        try {
            userVisitsRepository.signIn(request.siteId, request.visitId)
            homeModuleRepository.refresh()
        } catch (e: j_2) {
            var finalException: Exception? = null

            e.c()?.let { errorResponse ->
                val body = errorResponse.d()
                val responseCode = errorResponse.b()
                val contentType = body?.contentType().toString()

                if (body != null && responseCode in 400..499 && contentType.contains("json")) {
                    val message = body.string()

                    val errorResponse = gson.fromJson(message, ErrorResponse::class.java)

                    if (errorResponse != null) {

                        finalException = if (errorResponse.errorCode == 622) {
                            SignInError(
                                errorResponse,
                                e
                            )
                        } else {
                            ApplicationException(
                                errorResponse.message,
                                e,
                                "${errorResponse.errorCode}",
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
                finalException =
                    HttpErrorFactory.fromResponse(e.c()?.d(), e.a())
            }

            throw finalException
        }
    }
}
