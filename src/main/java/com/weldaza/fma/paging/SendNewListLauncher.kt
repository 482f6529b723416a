package com.weldaza.fma.paging

import androidx.paging.PagedList
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a new [PagedList] over a new data source and sends it to the collector of the flow.
 */
internal class SendNewListLauncher<Key : Any, Value : Any>(
    val callback: BuildFlowContinuation<Key, Value>.PagedListInvalidationCallback
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The list is built before the send; the nullable reference lets the held list be cleared
        // later.
        val list = AtomicReference<PagedList<Value>?>(callback.buildPagedList())
        SendNewListContinuation(this, list).invoke(coroutineScope)
    }
}

/**
 * Stops listening to the current data source's invalidation once the flow is closed.
 */
internal class AwaitCloseBlock<Key : Any, Value : Any>(
    private val callback: BuildFlowContinuation<Key, Value>.PagedListInvalidationCallback
) : () -> Unit {

    override fun invoke() {
        // Runs when the flow closes; without it the data source keeps a callback that rebuilds
        // lists with no one collecting.
        callback.unregister()
    }
}
