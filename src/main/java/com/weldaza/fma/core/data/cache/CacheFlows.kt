package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.data.cache.entity.CacheEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Observes cached rows; expired rows count as none, so the caller fetches them again. */
fun <T : CacheEntity> cacheFlow(rows: Flow<List<T>>): Flow<List<T>> =
    rows.map { list -> if (list.any { it.isExpired() }) emptyList() else list }

/** Cached rows as a [CacheResult]. */
fun <T : CacheEntity> getCacheResult(rows: List<T>): CacheResult<List<T>> = rows.toCacheResult()
