package com.weldaza.fma.paging

import androidx.paging.DataSource
import androidx.paging.PagedList
import java.util.concurrent.Executor
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

/**
 * Producer block of the [PagedList] flow built by [FlowPagedListBuilder]: a new [PagedList]
 * is built on every data source invalidation, until the flow is closed.
 */
internal class BuildFlowContinuation<Key : Any, Value : Any>(
    private val flowPagedListBuilder: FlowPagedListBuilder<Key, Value>
) : suspend (ProducerScope<PagedList<Value>>) -> Unit {

    inner class PagedListInvalidationCallback(
        val scope: ProducerScope<PagedList<Value>>,
        private val notifyExecutor: Executor,
        private val fetchExecutor: Executor
    ) :
        DataSource.InvalidatedCallback {
        private var prevList: PagedList<Value>? = null
        private var dataSource: DataSource<Key, Value>? = null

        internal fun buildPagedList(): PagedList<Value> {
            var list: PagedList<Value>
            do {
                // Remove the old data source invalidation callback (will be null the first time)
                dataSource?.removeInvalidatedCallback(this)

                // Create a new data source
                dataSource = flowPagedListBuilder.dataSourceFactory.create()
                // The callback is registered before the list is built, so an invalidation during
                // the build still triggers another list.
                dataSource!!.addInvalidatedCallback(this)
                // Initialize the new PagedList (referencing the new data source)
                val builder =
                    PagedList.Builder(dataSource!!, flowPagedListBuilder.config)
                        .setNotifyExecutor(notifyExecutor)
                        .setFetchExecutor(fetchExecutor)
                        .setBoundaryCallback(flowPagedListBuilder.boundaryCallback)

                // Get the most recent key, so that the new data source will load the page it left off
                // on.
                val prevKey = prevList?.lastKey
                // The initial key applies only when there is no previous list or it has no last
                // key, so later lists resume where the old one stopped.
                val lastKey: Key? = if (prevKey == null) {
                    flowPagedListBuilder.initialKey
                } else {
                    prevKey as Key
                }
                // A list whose source was invalidated during build is already detached, so the
                // loop retries; prevList always equals list here.
                list = builder.setInitialKey(lastKey).build()
                prevList = list
            } while (list.isDetached) // If detached, we've raced with a detach, so make a new one.
            return prevList!!
        }

        fun unregister() {
            dataSource?.removeInvalidatedCallback(this)
        }

        /**
         * On invalidation, dispatch a task to the Paging fetch dispatcher that creates a new
         * PagedList (re-querying the DataSource), and sends it to the collector of the Flow.
         */
        private fun sendNewList() {
            // Launched in the producer scope, so pending rebuilds are cancelled together with the
            // flow.
            scope.launch(flowPagedListBuilder.fetchDispatcher, block = SendNewListLauncher(this))
        }

        override fun onInvalidated() {
            sendNewList()
        }
    }

    override suspend fun invoke(scope: ProducerScope<PagedList<Value>>) {
        val notifyExecutor = flowPagedListBuilder.notifyDispatcher.asExecutor()
        val fetchExecutor = flowPagedListBuilder.fetchDispatcher.asExecutor()
        val callback = PagedListInvalidationCallback(scope, notifyExecutor, fetchExecutor)

        // The first list goes through the same path as an invalidation, so the flow emits without
        // waiting for one.
        callback.onInvalidated()

        // The producer stays active until the channel is closed or the collector cancels.
        scope.awaitClose(AwaitCloseBlock(callback))
    }
}
