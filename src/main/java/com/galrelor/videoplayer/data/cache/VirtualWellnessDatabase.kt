/*
 * Room database for the video cache, with five tables: videos, playback state, studio categories,
 * category reference data and difficulties. It hands out one DAO for each area.
 */
package com.galrelor.videoplayer.data.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.galrelor.videoplayer.data.cache.convert.DateConverter
import com.galrelor.videoplayer.data.cache.entity.CachedCategoryEntry
import com.galrelor.videoplayer.data.cache.entity.CachedCategoryInfo
import com.galrelor.videoplayer.data.cache.entity.CachedDifficulty
import com.galrelor.videoplayer.data.cache.entity.CachedProgress
import com.galrelor.videoplayer.data.cache.entity.CachedVideo

/**
 * Room builds the tables from these entities; changing one needs a version bump and a migration,
 * or Room will not open an existing database file.
 */
@Database(
    entities = [
        CachedVideo::class,
        CachedProgress::class,
        CachedCategoryEntry::class,
        CachedCategoryInfo::class,
        CachedDifficulty::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Registered here, DateConverter applies to every entity and DAO in this database.
 */
@TypeConverters(DateConverter::class)
abstract class VirtualWellnessDatabase : RoomDatabase() {

    abstract fun cacheVideoDao(): CacheVideoDao

    abstract fun cacheVideoStateDao(): CacheVideoStateDao

    abstract fun cacheStudioCategoryDao(): CacheStudioCategoryDao

    abstract fun cacheCategoryDao(): CacheCategoryDao

    /**
     * Returns the DAO over the difficulty table.
     */
    abstract fun cacheDifficultyDao(): DownloadModule
}
