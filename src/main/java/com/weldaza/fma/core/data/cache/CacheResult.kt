package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.data.cache.entity.CacheEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * What a cache read found: a valid [Success], nothing ([CacheResultMiss]) or only expired rows ([CacheResultExpired]).
 */
sealed class CacheResult<out T> {
    data class Success<out T>(val value: T) : CacheResult<T>()

    object CacheResultMiss : CacheResult<Nothing>()

    object CacheResultExpired : CacheResult<Nothing>()
}

/** A cached row: a miss when absent, expired when too old. */
fun <T : CacheEntity> T?.toCacheResult(): CacheResult<T> = when {
    // Absence is checked first, so a null row is a miss and never expired.
    this == null -> CacheResult.CacheResultMiss
    isExpired() -> CacheResult.CacheResultExpired
    else -> CacheResult.Success(this)
}

/** Cached rows: a miss when there are none, expired when any of them is too old. */
fun <T : CacheEntity> List<T>.toCacheResult(): CacheResult<List<T>> = when {
    // An empty list is a miss, and a single expired row makes the whole list expired.
    isEmpty() -> CacheResult.CacheResultMiss
    any { it.isExpired() } -> CacheResult.CacheResultExpired
    else -> CacheResult.Success(this)
}

/** Observes a cached row as [CacheResult]s. */
fun <T : CacheEntity> Flow<T?>.asCacheFlow(): Flow<CacheResult<T>> = map { it.toCacheResult() }

/** Observes cached rows as [CacheResult]s. */
fun <T : CacheEntity> Flow<List<T>>.asCacheListFlow(): Flow<CacheResult<List<T>>> = map { it.toCacheResult() }

/**
 * The result of an in-memory cache read of [value], stored at [lastUpdated] (0: nothing stored):
 * a miss when nothing was stored or the stored value doesn't answer the request ([isValid] false), expired when too old.
 */
fun <T> CacheResult(value: T, lastUpdated: Long, isValid: Boolean): CacheResult<T> = when {
    // A value never stored (time 0), or one that doesn't fit the request, is a miss before its age
    // is checked.
    lastUpdated == 0L || !isValid -> CacheResult.CacheResultMiss
    // A value exactly MAX_AGE_MILLIS old is still valid; only an older one is expired.
    System.currentTimeMillis() - lastUpdated > CacheEntity.MAX_AGE_MILLIS -> CacheResult.CacheResultExpired
    else -> CacheResult.Success(value)
}
