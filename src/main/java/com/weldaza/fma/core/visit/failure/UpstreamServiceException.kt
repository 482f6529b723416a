/*
 * Unchecked exception wrapping an upstream BaseMindBodyResponse, with value equality over the
 * response, message and cause.
 */
package com.weldaza.fma.core.visit.failure

import com.weldaza.fma.model.BaseMindBodyResponse

class UpstreamServiceException(
    private val error: BaseMindBodyResponse,
    override val message: String? = null,
    override val cause: Throwable? = null
) : RuntimeException(message, cause) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two instances with the same message and cause but different error responses are not
        // equal.
        return when (other) {
            !is UpstreamServiceException -> false
            else -> error == other.error && message == other.message && cause == other.cause
        }
    }

    override fun hashCode(): Int {
        // The hash combines error, then message, then cause with multiplier 31, and null fields
        // add 0, matching the fields that equals compares.
        var result = error.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpstreamServiceException(error=$error, message=$message, cause=$cause)"
    }
}
