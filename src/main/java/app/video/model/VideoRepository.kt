/*
 * Declares the video data operations: single-video and listing lookups as flows or paging
 * data-source factories, collection and category queries, counts, watch-progress storage and
 * play-event recording. createVideoRequestParams produces the VideoRequestParams that
 * observeVideos and createDataSourceFactory take.
 */
package app.video.model

import androidx.paging.DataSource
import app.cache.request.VideoRequestParams
import app.video.remote.model.VideoPage
import app.video.model.AggregateVideoCategoryEntity as AggregateCategoryEntity
import kotlinx.coroutines.flow.Flow

interface VideoRepository {

    fun getVideo(videoId: String, cacheMode: CacheMode = CacheMode.Bypass): Flow<VideoEntity>

    /**
     * With all defaults this asks for any category, Unknown difficulty and ten items per page from
     * offset 0, ordered by defaultSortOrders.
     */
    suspend fun createVideoRequestParams(
        category: CategoryEntity = CategoryEntity.Any,
        difficulty: Difficulty = Difficulty.Unknown,
        pageSize: Int = 10,
        sortOrders: List<Pair<SortField, Boolean>> = defaultSortOrders,
        offset: Int = 0
    ): VideoRequestParams

    suspend fun fetchVideoCollectionsByCategory(
        categories: List<CategoryEntity> = emptyList(),
        limit: Int = 5
    ) : List<VideoCollectionEntity>

    suspend fun fetchPage(page: Int) : VideoPage

    suspend fun countVideos() : Int

    suspend fun findProgress(videoId: String): Progress?

    suspend fun saveProgress(progress: Progress)

    /**
     * Each emission pairs a list of videos with an Int.
     */
    fun observeVideos(
        params: VideoRequestParams,
        cacheMode: CacheMode
    ): Flow<Pair<List<VideoEntity>, Int>>

    fun createDataSourceFactory(params: VideoRequestParams): DataSource.Factory<Int, VideoEntity>

    /**
     * The outcome comes back as a Result, so a failure carries its cause as a Failure value.
     */
    suspend fun recordPlayEvent(event: VideoPlayEvent): Result

    suspend fun getVideoCollectionDataSource(
        categories: List<CategoryEntity> = emptyList(),
        limit: Int = 5,
        sortOrder: Pair<VideoSortOrder, Boolean> = defaultCollectionSort
    ): DataSource.Factory<Int, VideoCollectionEntity>

    suspend fun countWatchedVideos(): Int

    suspend fun countInProgressVideos(): Int

    suspend fun countVideosByQuery(query: String) : Int

    /**
     * Takes a list of sort keys so that several orders can apply at once; by default it sorts by
     * name only, with flag true.
     */
    suspend fun getStudioCategories(
        sortOrders: List<Pair<SortKey, Boolean>> = listOf(defaultNameSort),
        cacheMode: CacheMode = CacheMode.Bypass
    ): Flow<List<AggregateCategoryEntity>>

    /**
     * Shared defaults for the parameters above: one CREATED order with flag false, a title
     * collection sort that reuses that order with flag true, and a NAME key with flag true.
     */
    companion object {
        val defaultSortOrders = listOf(SortField.CREATED to false)
        val defaultCollectionSort = VideoSortOrder.Title(defaultSortOrders) to true
        val defaultNameSort = SortKey.NAME to true
    }
}
