package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.ApiResponse
import com.weldaza.fma.domain.data.remote.failure.ServiceError
import com.weldaza.fma.core.visit.failure.ServiceException
import com.weldaza.fma.core.visit.failure.UnexpectedResponseException
import com.weldaza.fma.core.visit.failure.UpstreamServiceException

/**
 * Maps an [ApiResponse] to its domain result.
 *
 * The success mapper receives the body of [ApiResponse.Success]; any other response
 * is thrown as a [ServiceException] wrapping the matching cause.
 */
@Throws(ServiceException::class)
inline fun <T : Any, R> ApiResponse<T>.toDomain(successMapper: (T) -> R): R = when (this) {
    is ApiResponse.Success -> successMapper(data)
    is ApiResponse.Error -> throw ServiceException(cause = ServiceError(errors))
    is ApiResponse.Upstream -> throw ServiceException(cause = UpstreamServiceException(errors))
    is ApiResponse.Unexpected -> throw ServiceException(cause = UnexpectedResponseException(body))
    is ApiResponse.Null -> throw ServiceException(cause = IllegalStateException("Api Response was unexpectedly null"))
}
