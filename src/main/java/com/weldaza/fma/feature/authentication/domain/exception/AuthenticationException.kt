/*
 * A server failure that carries a parsed AuthenticationError alongside the underlying cause.
 */
package com.weldaza.fma.feature.authentication.domain.exception

import com.weldaza.fma.core.visit.failure.ServerException
import com.weldaza.fma.feature.authentication.domain.AuthenticationError

class AuthenticationException(
    val error: AuthenticationError,
    cause: Throwable?
) : ServerException(cause = cause)
