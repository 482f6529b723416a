package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.data.cache.entity.CacheEntity
import kotlinx.coroutines.flow.Flow

/** Reads cached rows as [CacheResult]s: a miss when there are none, expired when any is too old. */
fun <T : CacheEntity> Flow<List<T>>.useCache(): Flow<CacheResult<List<T>>> = asCacheListFlow()
