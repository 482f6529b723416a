package com.weldaza.fma.core.visit.failure

import java.io.IOException

/**
 * Exception thrown when there is a network error and the request cannot be completed.
 */
class NetworkException(message: String? = null, cause: Throwable? = null) :
    IOException(message, cause)
