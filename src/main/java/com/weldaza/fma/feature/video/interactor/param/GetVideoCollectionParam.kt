package com.weldaza.fma.feature.video.interactor.param

import app.video.model.VideoCollectionEntity
import com.weldaza.fma.autofill.common.paging.state.LoadState
import kotlinx.coroutines.CoroutineScope

/**
 * Parameter of VideoCollectionPagedList: the [scope] its loads run in, [onEachCollection] called with each page of
 * collections fetched from the server, [onEachState] called when a load of collections failed (once per list).
 */
data class GetVideoCollectionParam(
    val scope: CoroutineScope,
    val onEachCollection: (List<VideoCollectionEntity>) -> Unit,
    val onEachState: (LoadState) -> Unit
)
