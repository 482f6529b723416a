package com.weldaza.fma.feature.video

import androidx.paging.PagedList
import app.cache.request.VideoLibraryCallbackParams
import app.video.model.AggregateVideoCategoryEntity
import app.video.model.VideoCollectionEntity
import app.video.model.VideoRepository
import com.weldaza.fma.autofill.common.paging.state.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Boundary callback of the paged video collections: when the cached collections of the studio run out, fetches the
 * studio's categories ([categories]) and each category's first videos from the server into the cache, whose data
 * source then pages them in. [positions] gives each page of collections fetched, [states] a failed fetch (once).
 */
class VideoPlayerPositionSource(
    private val scope: CoroutineScope,
    private val repository: VideoRepository,
    private val categories: Flow<List<AggregateVideoCategoryEntity>>,
    private val params: VideoLibraryCallbackParams
) : PagedList.BoundaryCallback<VideoCollectionEntity>() {

    /**
     * With no replay, a value emitted while nobody collects is lost; the one-slot buffer lets an
     * emit finish ahead of a slow collector.
     */
    private val collections = MutableSharedFlow<List<VideoCollectionEntity>>(extraBufferCapacity = 1)
    private val loadStates = MutableSharedFlow<LoadState>(extraBufferCapacity = 1)
    private var loading = false
    private var fetched = false
    private var failed = false

    fun positions(): Flow<List<VideoCollectionEntity>> = collections

    fun states(): Flow<LoadState> = loadStates

    override fun onZeroItemsLoaded() {
        // Only one fetch runs at a time, and none after one has succeeded; after a failure a later
        // call tries again.
        if (loading || fetched) return
        loading = true
        scope.launch {
            try {
                val studioCategories = categories.first().map { it.categoryEntity }
                val fetchedCollections = repository.fetchVideoCollectionsByCategory(studioCategories, params.size)
                // Set before the emit, which may suspend, so the list is not fetched again
                // meanwhile.
                fetched = true
                collections.emit(fetchedCollections)
            } catch (e: Exception) {
                // Only the first failure is reported; failed retries after it stay silent.
                if (!failed) {
                    failed = true
                    loadStates.emit(LoadState.Error(e))
                }
            } finally {
                // Cleared on success and failure alike, so a failed fetch can be retried.
                loading = false
            }
        }
    }
}
