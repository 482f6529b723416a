/*
 * Serves category and difficulty lookups from a local cache, falling back to a remote
 * reference-data fetch that also refills that cache. Each lookup first waits out any running
 * refresh, then reads the cache. When the cached data is unusable it calls
 * loadReferenceDataIntoDatabase, which fetches, stores both lists and returns the response for an
 * in-memory search. The databaseLoading flag is the only shared state: it makes callers wait, and
 * makes the loader return null instead of fetching twice. getVideoCountById skips the cache and
 * the flag entirely.
 */
package app.content.repository

import app.video.remote.model.NonceRequest as VideoCountRequest
import app.video.remote.model.VideoPage
import app.video.remote.model.VideoReferenceData
import f.c.d.a.c.network.VideoApi
import app.video.remote.mapper.toDomain
import app.video.model.CategoryDao
import app.video.model.CategoryEntity
import app.video.model.Difficulty
import app.video.content.model.findCategoryByName
import app.video.model.findDifficultyByKey
import app.cache.mapper.toDifficulty
import app.cache.mapper.toWatchStatus
import com.galrelor.videoplayer.data.cache.CacheCategoryDao
import com.galrelor.videoplayer.data.cache.CacheUtils
import com.galrelor.videoplayer.data.cache.DownloadModule
import com.galrelor.videoplayer.data.cache.convert.toCacheCategory
import com.galrelor.videoplayer.data.cache.convert.toCacheItem
import kotlinx.coroutines.delay

class ContentManagementRepositoryImpl(
    private val remoteContentManagementApiService: VideoApi,
    private val cacheCategoryDao: CacheCategoryDao,
    private val cacheDifficultyDao: DownloadModule
) : CategoryDao {

    // Set while reference data is fetched and written to the cache.
    private var databaseLoading = false

    override suspend fun getVideoCountById(limit: Int): VideoPage {

        // Goes straight to the API on every call, with nothing cached or awaited.
        return remoteContentManagementApiService.requestNonce(VideoCountRequest(limit))
    }

    override suspend fun findCollectionByName(merchantId: String): Difficulty? {
        waitForDatabaseLoaded()

        val cachedData = cacheDifficultyDao.findDifficulty(merchantId)

        // A stale entry, or one whose conversion yields null, falls through to a full network
        // refresh rather than being returned.
        if (cachedData != null && !cachedData.isStale()) {
            val cachedDifficulty = cachedData.toDifficulty()
            if (cachedDifficulty != null) {
                return cachedDifficulty
            }
        }

        // Null here means either another refresh already held the flag or the response carried no
        // data, and the lookup then returns null.
        val referenceData = loadReferenceDataIntoDatabase()

        if (referenceData != null && referenceData.difficulties != null) {
            val difficulties = referenceData.difficulties!!.map { responseDifficulty ->
                responseDifficulty.toDomain()
            }
            // The search runs on the freshly fetched list, not on a second cache read.
            val foundDifficulty = difficulties.findDifficultyByKey(merchantId)
            return foundDifficulty
        }

        return null
    }

    override suspend fun findCategoryByName(location: String): CategoryEntity? {
        waitForDatabaseLoaded()

        val cachedCategory = cacheCategoryDao.findCategory(location)
        if (cachedCategory != null && !cachedCategory.isStale()) {
            val category = cachedCategory.toWatchStatus()
            if (category != null) {
                return category
            }
        }

        val referenceData = loadReferenceDataIntoDatabase()

        if (referenceData != null && referenceData.categories != null) {
            val categories = referenceData.categories!!.map { responseCategory ->
                responseCategory.toDomain()
            }
            val foundCategory = categories.findCategoryByName(location)
            return foundCategory
        }

        return null
    }

    override suspend fun getAllCategories(): List<CategoryEntity> {
        waitForDatabaseLoaded()

        var cachedCategories = cacheCategoryDao.findAllCategories()

        if (CacheUtils.isEmpty(cachedCategories)) {
            cachedCategories = emptyList()
        }

        // Unlike the single lookups, there is no staleness check, so any cached rows, stale or
        // not, are returned without a refresh.
        val validCachedCategories = cachedCategories
            .map { it.toWatchStatus() }

        if (validCachedCategories.isNotEmpty()) {
            return validCachedCategories
        }

        val referenceData = loadReferenceDataIntoDatabase()
        if (referenceData?.categories != null) {
            return referenceData.categories!!
                .map { it.toDomain() }
        } else {
            return emptyList()
        }
    }

    private suspend fun loadReferenceDataIntoDatabase(): VideoReferenceData? {
        // A caller that reaches this point mid-refresh gets null immediately rather than starting
        // a second fetch.
        if (databaseLoading) {
            return null
        }

        databaseLoading = true
        try {
            val referenceData = remoteContentManagementApiService.fetchReferenceData().data
            if (referenceData == null) {
                return null
            }
            // Each list is saved only when present, so a response missing one list leaves that
            // cache unchanged.
            referenceData.categories?.let { apiCategories ->
                val domainCategories = apiCategories.map { it.toDomain() }
                cacheCategoryDao.saveAll(domainCategories
                    .map { category -> category.toCacheItem() })
            }

            referenceData.difficulties?.let { apiDifficulties ->
                val difficulties = apiDifficulties.map { it.toDomain() }

                cacheDifficultyDao.saveAll(difficulties.map { category ->
                    category.toCacheCategory()
                })
            }
            return referenceData
        } finally {
            // Cleared in finally so a failed fetch or save cannot leave waiters polling forever.
            databaseLoading = false
        }
    }

    private suspend fun waitForDatabaseLoaded() {
        // Polls once per second, so a refresh finishing after 2.5 seconds releases a waiting
        // caller at about the 3-second check.
        while (databaseLoading) {
            timber.log.Timber.d("Waiting for database to load...")
            delay(1000)
        }
    }

}
