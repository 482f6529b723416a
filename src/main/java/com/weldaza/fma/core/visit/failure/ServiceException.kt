/*
 * Open unchecked exception whose message and cause are overridable properties that default to
 * null.
 */
package com.weldaza.fma.core.visit.failure

open class ServiceException(
    override val message: String? = null,
    override val cause: Throwable? = null
) : RuntimeException(message, cause)
