/*
 * Wraps an authentication failure, keeping the underlying throwable as its cause.
 */
package com.weldaza.fma.core.domain.repository.exception

class AuthException(cause: Throwable) : Exception(cause)
