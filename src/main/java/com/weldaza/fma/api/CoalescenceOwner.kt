/*
 * Hands out one CoalescingProxy per pair of runtime parameter class and result class. Each proxy
 * is created lazily through createProxy and cached in the shared proxies map, and concurrent
 * callers lock on that map. withCoalescingProxy then runs the proxy's getOrAwait inside the
 * owner's coroutineContext. create builds the default implementation, whose proxies get a
 * 30-second timeout unless another value is given.
 */
package com.weldaza.fma.api

import java.lang.reflect.Type
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

interface CoalescenceOwner {

    val ioDispatcher: CoroutineDispatcher

    val coroutineContext: CoroutineContext

    /**
     * Keys are (param::class.java, resultType), so an Int and a Long parameter with the same
     * result class get separate proxies; entries are never removed.
     */
    val proxies: MutableMap<Pair<Type, Type>, CoalescingProxy<*, *>>

    /**
     * Creates a new [CoalescingProxy].
     */
    fun <T : Any, R : Any> createProxy(
        paramType: Class<T>,
        resultType: Class<R>,
        ioDispatcher: CoroutineDispatcher,
        timeout: Long? = null
    ): CoalescingProxy<T, R>

    /**
     * Use a CoalescingProxy to only execute a single call for multiple requests at the same time
     */
    suspend fun <T : Any, R : Any> withCoalescingProxy(
        param: T,
        resultType: Class<R>,
        tag: String,
        timeout: Long?,
        block: suspend (T) -> R
    ): R {
        // The cast relies on each key only ever holding a proxy created for those same two
        // classes.
        @Suppress("UNCHECKED_CAST")
        val proxy = synchronized(proxies) {
            // The first caller for a key creates the proxy under the lock, and later callers reuse
            // it.
            proxies.getOrPut(param::class.java to resultType) {
                createProxy(param::class.java, resultType, ioDispatcher)
            }
        } as CoalescingProxy<T, R>
        // Passing the owner's context installs its Job, so the call runs under that Job rather
        // than as a child of the caller's.
        return withContext(coroutineContext) {
            proxy.getOrAwait(param, tag, block)
        }
    }

    companion object {
        fun create(
            ioDispatcher: CoroutineDispatcher,
            timeoutMillis: Long = 30_000,
            logger: ((String) -> Unit)? = null
        ) : CoalescenceOwner {
            return CoalescenceOwnerImpl(timeoutMillis, logger, ioDispatcher)
        }

        private class CoalescenceOwnerImpl(
            private val timeoutMillis: Long,
            private val logger: ((String) -> Unit)?,
            override val ioDispatcher: CoroutineDispatcher
        ) : CoalescenceOwner{
            /**
             * A plain map with no locking of its own, so any access must synchronize on it as
             * withContext's caller does.
             */
            override val proxies: MutableMap<Pair<Type, Type>, CoalescingProxy<*, *>> = mutableMapOf()
            override val coroutineContext: CoroutineContext = Job()

            /**
             * Creates a new [CoalescingProxy].
             */
            override fun <T : Any , R : Any> createProxy(
                paramType: Class<T>,
                resultType: Class<R>,
                ioDispatcher: CoroutineDispatcher,
                timeout: Long?
            ): CoalescingProxy<T, R> {
                // A per-proxy timeout wins over the owner default, so null with the default gives
                // 30000 ms.
                val timeoutInMs = timeout ?: timeoutMillis
                logger?.invoke("Created new CoalescingProxy with timeOut of ${timeoutInMs}ms for paramType: $paramType and resultType: $resultType")
                return CoalescingProxy(
                    ioDispatcher = ioDispatcher,
                    timeoutMillis = timeoutInMs,
                    logger = logger,
                )
            }
        }
    }
}
