package com.weldaza.fma.feature.book.domain.interactor.error

import com.weldaza.fma.core.data.remote.model.ErrorResponse

/** The server refused a check-in because the class is outside its check-in window (error code 622). */
class SignInError(
    val errorResponse: ErrorResponse,
    cause: Throwable
) : Exception(errorResponse.message, cause)
