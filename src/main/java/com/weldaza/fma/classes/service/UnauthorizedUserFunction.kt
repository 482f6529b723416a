/*
 * Function object that always throws an HttpException with status 401 and a fixed message, so it
 * never returns.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.core.visit.failure.HttpException

object UnauthorizedUserFunction : () -> Nothing {
    override fun invoke(): Nothing = throw HttpException(401, "text/plain", "User was not available")
}
