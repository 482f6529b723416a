/*
 * Reports the outcome of an operation that returns no value: the single Success object, or a
 * Failure wrapping the throwable that caused it.
 */
package app.video.model

/**
 * isSuccess is only a constructor parameter and is never stored, so callers tell outcomes apart by
 * type.
 */
sealed class Result(isSuccess: Boolean) {

    class Failure(val error: Throwable) : Result(false) {

        /**
         * Two failures are equal when their errors are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false
            if (error != other.error) return false
            return true
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }

        override fun toString(): String {
            return "Failure(error=$error)"
        }
    }

    object Success : Result(true)

    companion object {

        fun createFailure(reason: Throwable) = Failure(reason)
        val success: Success
            get() = Success
    }
}
