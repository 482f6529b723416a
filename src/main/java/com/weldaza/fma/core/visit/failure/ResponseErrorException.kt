/*
 * Server exception holding an ErrorResponse and a required cause, but no message.
 */
package com.weldaza.fma.core.visit.failure

import com.weldaza.fma.core.data.remote.model.ErrorResponse

class ResponseErrorException(private val responseError: ErrorResponse, e: Throwable) :
    ServerException(null, e)
