/*
 * Supplies a duration through a suspending call that may throw CacheStateException, declared with
 * @Throws for Java callers.
 */
package app.video.model

import app.cache.error.CacheStateException

interface VideoDurationSource {

    @Throws(CacheStateException::class)
    suspend fun fetchDuration(): Long
}
