package com.galrelor.videoplayer.data.cache

import com.galrelor.videoplayer.data.cache.entity.CachedVideo
import java.util.concurrent.TimeUnit

/**
 * Decides whether a cache entry may still be used: entries are fresh for a day after they were written.
 */
object CacheFreshness {

    private val maxAgeMillis = TimeUnit.DAYS.toMillis(1)

    fun isFresh(video: CachedVideo): Boolean = isFresh(video.fetched)

    /**
     * Strictly under one day: exactly 86,400,000 ms old is stale. A clock set back makes the
     * difference negative, which counts as fresh.
     */
    fun isFresh(fetchedAtMillis: Long): Boolean =
        System.currentTimeMillis() - fetchedAtMillis < maxAgeMillis
}
