package com.weldaza.fma.api

import kotlinx.coroutines.CancellationException

/**
 * Runs a call and wraps its outcome in a [Resource2].
 */
object ApiCaller {
    suspend fun <T> call(block: suspend () -> T): Resource2<T> = try {
        Resource2.Success(block())
    } catch (e: CancellationException) {
        // Rethrown so cancellation still stops the coroutine instead of becoming a Failure.
        throw e
    } catch (e: Throwable) {
        Resource2.Failure(e)
    }
}
