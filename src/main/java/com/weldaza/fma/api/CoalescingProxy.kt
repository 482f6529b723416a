package com.weldaza.fma.api

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * A generic utility class for coalescing multiple concurrent requests for the same resource into
 * a single coroutine execution.
 *
 * @param T The type of the parameter that uniquely identifies a request.
 * @param R The type of the result returned by the request.
 */
class CoalescingProxy<T : Any, R>(
    private val ioDispatcher: CoroutineDispatcher,
    internal val timeoutMillis: Long,
    internal val logger: ((String) -> Unit)? = null,
    internal val holders: MutableMap<T, RequestHolder<T, R>> = mutableMapOf(),
    private val proxyScope: CoroutineScope = CoroutineScope(SupervisorJob()),
) {

    data class RequestHolder<T, R>(
        val param: T,
        val tag: String,
        val mutex: Mutex = Mutex(),
        val requestCount: AtomicInteger = AtomicInteger(0),
        val holderJob: CompletableJob = SupervisorJob(),
        val taskBlock: suspend (T) -> R,
    ) {
        /**
         * Assigned by executeTaskAsync when the task starts and read by awaitResult.
         */
        lateinit var deferred: Deferred<R>
    }

    /**
     * The first caller to find the mutex unlocked locks it and starts the task. Later callers only
     * log and return, so their join finishes at once and they wait in awaitResult.
     */
    private fun startTaskIfNotRunning(holder: RequestHolder<T, R>, requestId: Int): Job {
        return proxyScope.launch {
            if (holder.mutex.isLocked) {
                logger?.invoke("${describeRequest(holder, requestId)}: Mutex is locked. Will await result of pending task.")
            } else {
                holder.mutex.lock() // all future requests will be coalesced into this task
                logger?.invoke("${describeRequest(holder, requestId)}: Mutex is unlocked. Executing request immediately.")
                executeTaskAsync(holder)
            }
        }

    }

    internal fun executeTaskAsync(holder: RequestHolder<T, R>) {
        logger?.invoke("${describeRequest(holder)}: Launched task execution")
        holder.deferred = proxyScope.async(ioDispatcher) {
            logger?.invoke("${describeRequest(holder)}: Beginning task execution.")
            try {
                val res = holder.taskBlock(holder.param)
                logger?.invoke("${describeRequest(holder)}: Finished executing request. Delivering result to ${holder.requestCount} waiting callers.")
                res
            } catch (t: Throwable) {
                if (t is CancellationException) {
                    logger?.invoke("${describeRequest(holder)}: Request was cancelled. Cancelling ${holder.requestCount} waiting callers.")
                } else {
                    logger?.invoke("${describeRequest(holder)}: Request failed. Delivering failure to ${holder.requestCount} waiting callers.")
                }
                // Rethrown so the deferred completes with the same failure or cancellation that
                // every waiting caller receives.
                throw t
            } finally {
                // Finish task and remove from map
                logger?.invoke("${describeRequest(holder)}: Finished delivering result to all callers. Removing holder.")
                // Runs before the unlock, so a request arriving after completion creates a fresh
                // holder instead of reusing this finished one.
                synchronized(holders) { holders.remove(holder.param) }
                holder.mutex.unlock()
            }
        }
    }


    /**
     * Get an existing [RequestHolder] representing a running task associated with [key] or create one
     * performing an operation described by [block].
     */
    public fun getOrCreateHolder(key: T, tag: String, block: suspend (T) -> R): RequestHolder<T, R> {
        // Create or retrieve the task for the current key
        val holder = synchronized(holders) {
            // Under the lock, concurrent callers with the same key get the same holder. A later
            // caller's tag and block are ignored; only the first holder's taskBlock runs.
            holders.getOrPut(key) {
                RequestHolder(key, tag = tag, taskBlock = block).apply {
                    logger?.invoke("${describeRequest(this)}: Created a new coalescing proxy RequestHolder for param type ${param::class.simpleName})")
                }
            }
        }
        return holder
    }

    /**
     * Ensures the result for [key] is fetched.
     *
     * If a request for [key] is already in progress, the caller will wait for that request to complete and receive its result.
     * If no request for [key] is in progress, a new request will be started.
     */
    public suspend fun getOrAwait(key: T, tag: String, block: suspend (T) -> R): R {
        val holder = getOrCreateHolder(key, tag, block)
        // One-based index of this caller within the holder, used only to label log lines.
        val requestInd = holder.requestCount.incrementAndGet()
        // Launches or awaits a task. Waits until that task has finished.
        startTaskIfNotRunning(holder, requestInd).join()
        // Retrieves the result of the task
        return awaitResult(holder, requestInd)
    }

    internal fun describeRequest(
        holder: RequestHolder<T, R>,
        requestInd: Int? = null,
    ): String {
        // For example, tag "user", param 42 and request 3 give "[user(42) #3]". Without an index,
        // the current request count is shown.
        return "[${holder.tag}(${holder.param}) #${requestInd ?: holder.requestCount.get()}]"
    }

    /**
     * Await the result of [holder]
     */
    internal suspend fun awaitResult(holder: RequestHolder<T, R>, requestInd: Int): R =
        withContext(holder.holderJob, AwaitResultCoroutine(this, holder, requestInd))
}
