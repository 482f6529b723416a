package com.weldaza.fma.repository

import com.weldaza.fma.core.visit.UserSite2
import com.weldaza.fma.common.domain.mapper.toDomain
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.CachedUserSite
import kotlinx.coroutines.flow.FlowCollector

internal class CachedUserSitesCollector(private val collector: FlowCollector<List<UserSite2>>, source: CachedUserSitesFlow) : FlowCollector<CacheResult<List<CachedUserSite>>> {
    override suspend fun emit(value: CacheResult<List<CachedUserSite>>) {
        val value2: CacheResult<List<CachedUserSite>> = value
        // A result that is not a success, such as a cache miss, becomes an empty list instead of
        // an error. The downstream collector still gets one emission and the flow keeps running.
        val user2: List<UserSite2> = if (value2 is CacheResult.Success) {

            value2.value.map { it.toDomain() }

        } else { emptyList() }
        collector.emit(user2)
    }
}
