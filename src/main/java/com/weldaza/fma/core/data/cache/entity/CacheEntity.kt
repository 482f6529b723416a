package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import java.util.concurrent.TimeUnit

/**
 * Base of the cached rows: when the row was written. A row older than [MAX_AGE_MILLIS] is expired.
 */
abstract class CacheEntity {
    @ColumnInfo(name = "timestamp")
    var timestamp: Long = System.currentTimeMillis()

    /**
     * Strictly greater: a row exactly MAX_AGE_MILLIS (86,400,000 ms) old still counts as fresh.
     */
    fun isExpired(now: Long = System.currentTimeMillis()): Boolean = now - timestamp > MAX_AGE_MILLIS

    companion object {
        val MAX_AGE_MILLIS: Long = TimeUnit.DAYS.toMillis(1)
    }
}
