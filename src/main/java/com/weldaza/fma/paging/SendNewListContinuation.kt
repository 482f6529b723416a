/*
 * Coroutine block that takes the PagedList held in the atomic reference and sends it through the
 * launcher callback's producer scope to the flow's collector.
 */
package com.weldaza.fma.paging

import androidx.paging.PagedList
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the given [PagedList] to the collector of the flow.
 */
internal class SendNewListContinuation<Key : Any, Value : Any>(
    private val launcher: SendNewListLauncher<Key, Value>,
    private val list: AtomicReference<PagedList<Value>?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // send may suspend while the channel's buffer is full.
        launcher.callback.scope.send(list.get() as PagedList<Value>)
    }
}
