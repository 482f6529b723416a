/*
 * Wraps any throwable as a ServerException, keeping it as the cause.
 */
package com.weldaza.fma.feature.video.interactor.error

import com.weldaza.fma.core.visit.failure.ServerException

class StateError(cause: Throwable) : ServerException(cause = cause)
