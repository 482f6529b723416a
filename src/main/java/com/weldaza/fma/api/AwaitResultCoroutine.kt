package com.weldaza.fma.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

/**
 * Waits, at most the proxy's timeout, for the result of the task that [holder] runs.
 */
internal class AwaitResultCoroutine<T : Any, R>(
    private val proxy: CoalescingProxy<T, R>,
    private val holder: CoalescingProxy.RequestHolder<T, R>,
    private val requestInd: Int
) : suspend (CoroutineScope) -> R {
    override suspend fun invoke(scope: CoroutineScope): R {
        proxy.logger?.invoke("${proxy.describeRequest(holder, requestInd)}: Awaiting the result.")
        // Throws TimeoutCancellationException after timeoutMillis; leaving await this way does not
        // cancel the shared deferred.
        return withTimeout(proxy.timeoutMillis) { holder.deferred.await() }
    }
}
