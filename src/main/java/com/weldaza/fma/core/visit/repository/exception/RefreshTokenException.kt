/*
 * An Exception whose only content is an optional cause, null by default.
 */
package com.weldaza.fma.core.visit.repository.exception

class RefreshTokenException(cause: Throwable? = null) : Exception(cause)
