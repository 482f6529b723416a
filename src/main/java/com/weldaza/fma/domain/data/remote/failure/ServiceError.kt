package com.weldaza.fma.domain.data.remote.failure

import com.weldaza.fma.core.data.remote.model.ErrorResponse

/**
 * A request refused by the service, with the errors it gave.
 */
class ServiceError(val errors: ErrorResponse?) : Exception(errors?.message)
