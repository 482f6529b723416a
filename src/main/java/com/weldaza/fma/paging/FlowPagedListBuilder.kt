package com.weldaza.fma.paging

import androidx.paging.DataSource
import androidx.paging.PagedList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Builds a [Flow] of [PagedList]s over the data sources of [dataSourceFactory], as LivePagedListBuilder does for
 * LiveData: a new [PagedList] on every invalidation of the current data source.
 */
class FlowPagedListBuilder<Key : Any, Value : Any>(
    val dataSourceFactory: DataSource.Factory<Key, Value>,
    val config: PagedList.Config,
    val initialKey: Key? = null,
    val boundaryCallback: PagedList.BoundaryCallback<Value>? = null,
    val notifyDispatcher: CoroutineDispatcher = Dispatchers.Main,
    val fetchDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * callbackFlow is cold: each collector runs its own block, with its own data sources and
     * lists.
     */
    fun build(): Flow<PagedList<Value>> = callbackFlow(BuildFlowContinuation(this))
}
