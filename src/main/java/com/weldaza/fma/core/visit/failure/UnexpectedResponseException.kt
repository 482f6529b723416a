/*
 * Unchecked exception with value equality: two instances with equal message and cause are equal
 * and share a hash code.
 */
package com.weldaza.fma.core.visit.failure

/**
 * Happens when the server returns a response that we did not expect.
 */
class UnexpectedResponseException(
    override val message: String? = null,
    override val cause: Throwable? = null
) : RuntimeException(message, cause) {
    /**
     * The cause is compared with its own equals, so causes that are plain Throwables must be the
     * same instance.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else other is UnexpectedResponseException
                && message == other.message
                && cause == other.cause
    }

    override fun hashCode(): Int {
        var result = message?.hashCode() ?: 0
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UnexpectedResponseException(message=$message, cause=$cause)"
    }
}
