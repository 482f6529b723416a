package com.weldaza.fma.api

/**
 * Result of a call: its value, or the error that ended it.
 */
sealed class Resource2<out T> {
    data class Success<out T>(val data: T) : Resource2<T>() {
        /**
         * Alias of [data]; both read the same value.
         */
        val value: T get() = data
    }

    /**
     * Nothing as type lets one Failure stand for any Resource2.
     */
    data class Failure(val error: Throwable) : Resource2<Nothing>()

    companion object {
        fun <T> success(data: T): Resource2<T> = Success(data)

        fun error(error: Throwable): Resource2<Nothing> = Failure(error)
    }
}
