/*
 * Server exception that carries a LoginFailure and a cause, but passes no message up.
 */
package com.weldaza.fma.core.visit.failure

import com.weldaza.fma.core.visit.LoginFailure

class LoginException(val loginError: LoginFailure, e: Throwable?) : ServerException(null, e)
