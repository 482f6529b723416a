/*
 * Serves videos, watch progress and category data by combining the remote catalog API with local
 * cache DAOs. Most read methods take a CacheMode. Remote calls the API and writes results into the
 * cache unless skipCache is set. Local reads from the cache DAOs. Bypass combines the two: cached
 * data first, with remote as the fallback. Studio-scoped calls get their studio id from
 * fetchDuration() just before each query or request. The remote helpers map API payloads to domain
 * objects with contentManagementRepository.
 */
package app.content.repository

import androidx.paging.DataSource
import app.video.model.AggregateVideoCategoryEntity as AggregateCategoryEntity
import app.video.model.CacheMode
import app.video.model.CategoryEntity
import app.video.model.CategoryDao as ContentManagementRepository
import app.video.model.Difficulty
import app.video.model.Progress
import app.video.model.Result
import app.video.model.SortField
import app.video.model.SortKey
import app.video.model.VideoCollectionEntity
import app.video.model.VideoDurationSource
import app.video.model.VideoEntity
import app.video.model.VideoPlayEvent
import app.video.model.VideoRepository
import app.video.model.VideoSortOrder
import app.video.model.createComparator
import app.cache.mapper.toProgressStatus
import app.cache.request.RemoteVideoRequestParams
import app.cache.request.VideoRequestParams
import app.cache.request.toRemote
import app.video.remote.model.VideoPage
import app.video.remote.mapper.toDomain
import app.video.remote.mapper.toRemote as toPlayRequest
import f.c.d.a.c.network.VideoCatalogApi
import com.galrelor.videoplayer.data.cache.CacheStudioCategoryDao
import com.galrelor.videoplayer.data.cache.CacheVideoDao
import com.galrelor.videoplayer.data.cache.CacheVideoStateDao
import com.galrelor.videoplayer.data.cache.convert.toOrderBy
import com.galrelor.videoplayer.data.cache.convert.toCacheEntry
import com.galrelor.videoplayer.data.cache.convert.toCacheProgress
import com.galrelor.videoplayer.data.cache.convert.toCacheVideo
import com.galrelor.videoplayer.data.cache.convert.toCacheVideos
import app.cache.mapper.toVideoItems as toDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

/**
 * VideoDurationSource is implemented by delegation, so fetchDuration() calls anywhere in this
 * class are forwarded to studioSelectionService.
 */
class VirtualWellnessRepositoryImpl(
    private val virtualWellnessService: VideoCatalogApi,
    private val studioSelectionService: VideoDurationSource,
    private val contentManagementRepository: ContentManagementRepository,
    private val cacheVideoDao: CacheVideoDao,
    private val cacheVideoStateDao: CacheVideoStateDao,
    private val cacheStudioCategory: CacheStudioCategoryDao
) : VideoRepository, VideoDurationSource by studioSelectionService {

    /**
     * Passes the page number straight to contentManagementRepository; no cache DAO is involved.
     */
    override suspend fun fetchPage(page: Int): VideoPage =
        contentManagementRepository.getVideoCountById(page)

    /**
     * Adds the three DAO counts together. For example, 10 video rows, 3 category rows and 4 state
     * rows give 17.
     */
    override suspend fun countVideos(): Int =
        cacheVideoDao.countAll() +
                cacheStudioCategory.countAll() +
                cacheVideoStateDao.countAll()

    /**
     * When no state row exists, this falls back to Progress.Unwatched for the same id, so callers
     * never receive null.
     */
    override suspend fun findProgress(videoId: String): Progress =
        cacheVideoStateDao.findState(videoId)?.toProgressStatus() ?: Progress.Unwatched(videoId)

    /**
     * mapByPage converts each page of cache rows into domain VideoEntity lists as the paging
     * library loads it.
     */
    override fun createDataSourceFactory(params: VideoRequestParams): DataSource.Factory<Int, VideoEntity> =
        cacheVideoDao.findVideos(params).mapByPage { it.toDomain() }

    override fun getVideo(id: String, source: CacheMode): Flow<VideoEntity> =
        when (source) {
            is CacheMode.Remote -> flow {
                // The studio id is resolved inside the flow builder. It therefore runs at
                // collection time, and every new collector repeats both the lookup and the network
                // request.
                val studioId = fetchDuration()
                emit(getRemoteVideo(studioId, id, source.skipCache))
            }

            CacheMode.Local -> VideoFlow(observeCachedVideo(id), id)

            // Cached video first, remote as fallback
            CacheMode.Bypass -> flow {
                // firstOrNull takes only the first cached emission. If that is null, or the flow
                // ends without emitting, getRemoteVideo fetches the video and caches it because
                // skipCache keeps its default of false. Either way exactly one value is emitted,
                // and later cache changes are not followed.
                emit(
                    observeCachedVideo(id)
                        .firstOrNull()
                        ?: getRemoteVideo(fetchDuration(), id)
                )
            }
        }

    override suspend fun saveProgress(progress: Progress) {
        // The domain Progress is converted to its cache form before upsertState writes it.
        cacheVideoStateDao.upsertState(progress.toCacheProgress())
    }

    override suspend fun createVideoRequestParams(
        category: CategoryEntity,
        difficulty: Difficulty,
        pageSize: Int,
        sortOrder: List<Pair<SortField, Boolean>>,
        offset: Int
    ): VideoRequestParams {
        // Arguments are positional, and pageSize and offset are both Int. Swapping them would
        // still compile but would send the wrong values.
        return VideoRequestParams(
            fetchDuration(),
            pageSize,
            offset,
            category,
            difficulty,
            sortOrder
        )
    }

    override suspend fun fetchVideoCollectionsByCategory(
        categories: List<CategoryEntity>,
        pageSize: Int
    ): List<VideoCollectionEntity> =
        getVideoCollectionsRemote(fetchDuration(), pageSize, categories)

    override suspend fun getVideoCollectionDataSource(
        categories: List<CategoryEntity>,
        pageSize: Int,
        sortOrder: Pair<VideoSortOrder, Boolean>
    ): DataSource.Factory<Int, VideoCollectionEntity> {
        // The id is read once, so the DAO query and VideoCollectionsMapper both work with the same
        // studio id.
        val studioId = fetchDuration()
        return cacheStudioCategory.findCollections(
            studioId = studioId,
            sortBy = listOf(sortOrder.first.toOrderBy(sortOrder.second))
        )
            .mapByPage(VideoCollectionsMapper(studioId, sortOrder))
    }

    override suspend fun recordPlayEvent(event: VideoPlayEvent): Result =
        try {
            // A non-successful HTTP response becomes a failure wrapping HttpException. Anything
            // thrown during the call, including network errors, is caught below and also returned
            // as a failure instead of being rethrown.
            val response = virtualWellnessService.recordPlayEvent(
                studioId = fetchDuration(),
                event = event.toPlayRequest()
            )
            if (response.isSuccessful) {
                Result.success
            } else {
                Result.createFailure(HttpException(response))
            }
        } catch (e: Throwable) {
            Result.createFailure(e)
        }

    override fun observeVideos(
        params: VideoRequestParams,
        source: CacheMode
    ): Flow<Pair<List<VideoEntity>, Int>> =
        when (source) {
            is CacheMode.Remote -> flow { emit(getVideosRemote(params.toRemote(), source.skipCache)) }
            CacheMode.Local -> VideosPairFlow(cacheVideoDao.observeVideos(params))
            // distinctUntilChanged drops consecutive identical lists, so repeated equal cache
            // emissions do not reach VideosFallbackFlow.
            CacheMode.Bypass -> VideosFallbackFlow(observeRemoteVideos(params).distinctUntilChanged(), this, params)
        }

    override suspend fun getStudioCategories(
        sortBy: List<Pair<SortKey, Boolean>>,
        source: CacheMode
    ): Flow<List<AggregateCategoryEntity>> =
        when (source) {
            is CacheMode.Remote -> flow { emit(getRemoteStudioCategories(sortBy, source.skipCache)) }
            // Local keeps every sortBy pair, whereas the remote path below sorts by only the
            // first.
            CacheMode.Local -> observeStudioCategories(fetchDuration(), sortBy)
            CacheMode.Bypass -> StudioCategoriesFlow(
                source = observeStudioCategories(fetchDuration(), sortBy).distinctUntilChanged(),
                repository = this,
                categories = sortBy
            )
        }

    override suspend fun countWatchedVideos(): Int =
        cacheVideoDao.deleteByStudio(fetchDuration())

    override suspend fun countInProgressVideos(): Int =
        cacheStudioCategory.deleteByStudio(fetchDuration())

    override suspend fun countVideosByQuery(categoryId: String): Int =
        cacheVideoDao.deleteByStudioAndCategory(fetchDuration(), categoryId)

    /**
     * Each (key, flag) pair becomes one order-by clause, passed in the same order as sortBy.
     */
    private fun observeStudioCategories(
        studioId: Long,
        sortBy: List<Pair<SortKey, Boolean>>
    ): Flow<List<AggregateCategoryEntity>> =
        CachedCategoriesFlow(
            cacheStudioCategory.observeCategories(
                studioId = studioId,
                orderBy = sortBy.map { it.first.toOrderBy(it.second) })
        )

    private fun observeCachedVideo(id: String): Flow<VideoEntity?> =
        CacheVideoFlow(cacheVideoDao.findVideoById(id))

    private fun observeRemoteVideos(params: VideoRequestParams): Flow<List<VideoEntity>> =
        VideosCacheFlow(cacheVideoDao.observeVideos(params))

    /**
     * When the response has no library, this returns an empty list with a count of 0 and writes
     * nothing. Otherwise only the video list (first) is cached, not the count.
     */
    internal suspend fun getVideosRemote(
        params: RemoteVideoRequestParams,
        skipCache: Boolean = false
    ): Pair<List<VideoEntity>, Int> =
        virtualWellnessService.getVideos(
            studioId = params.studioId,
            offset = params.offset,
            limit = params.pageSize,
            categoryId = params.categoryId,
            difficultyId = params.difficultyId
        )
            .library
            ?.toDomain(params.studioId, contentManagementRepository)
            ?.also {
                if (!skipCache) {
                    cacheVideoDao.upsertAll(it.first.toCacheVideos())
                }
            }
            ?: Pair(emptyList(), 0)

    /**
     * getAllCategories() runs inside map, so it is called once per remote category. Categories are
     * written to the cache in API order before sorting. Only the first sortBy pair is used for
     * sorting, and an empty sortBy leaves the API order as it is. A missing categories field
     * yields an empty list.
     */
    internal suspend fun getRemoteStudioCategories(
        sortBy: List<Pair<SortKey, Boolean>>,
        skipCache: Boolean = false
    ): List<AggregateCategoryEntity> {
        val studioId = fetchDuration()
        return virtualWellnessService.getCategories(studioId)
            .categories
            ?.map { it.toDomain(contentManagementRepository.getAllCategories()) }
            ?.also { categories ->
                if (!skipCache) {
                    cacheStudioCategory.upsertAll(categories.map { it.toCacheEntry(studioId) })
                }
            }
            ?.let { categories ->
                sortBy.firstOrNull()?.let { categories.sortedWith(createComparator(it)) } ?: categories
            }
            ?: emptyList()
    }

    /**
     * A null video in the response makes error() throw an IllegalStateException, so callers
     * receive an exception rather than a null entity.
     */
    private suspend fun getRemoteVideo(
        studioId: Long,
        videoId: String,
        skipCache: Boolean = false
    ): VideoEntity =
        virtualWellnessService.getVideo(studioId, videoId)
            .video
            ?.toDomain(studioId, contentManagementRepository)
            ?.also { video ->
                if (!skipCache) {
                    cacheVideoDao.upsert(video.toCacheVideo())
                }
            }
            ?: error("Video couldn't load")

    /**
     * Offset is fixed at 0, so only the first pageSize collections are requested. Each collection
     * is mapped and its videos are cached before the next one is handled. A null facets field
     * gives an empty list.
     */
    private suspend fun getVideoCollectionsRemote(
        studioId: Long,
        pageSize: Int,
        categories: List<CategoryEntity>,
        skipCache: Boolean = false
    ): List<VideoCollectionEntity> =
        virtualWellnessService.getVideoCollections(
            studioId = fetchDuration(),
            offset = 0,
            limit = pageSize,
            categoryIds = categories.map { it.id }
        )
            .facets
            ?.map { collection ->
                collection.toDomain(studioId, contentManagementRepository)
                    .also { entity ->
                        if (!skipCache) {
                            cacheVideoDao.upsertAll(entity.videos.toCacheVideos())
                        }
                    }
            }
            ?: emptyList()
}
