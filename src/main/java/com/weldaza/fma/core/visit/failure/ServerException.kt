package com.weldaza.fma.core.visit.failure

/**
 * Exceptions that a server response can return.
 */
open class ServerException(message: String? = null, cause: Throwable? = null) :
    RuntimeException(message, cause)
