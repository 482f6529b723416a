/*
 * Turns a stream of cache results into a stream of User2 values. A successful result is mapped
 * with toUser2 and passed to the wrapped collector. Any other result throws CacheException, which
 * ends collection with that error.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.visit.User2
import com.weldaza.fma.core.domain.mapper.toUser2
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.CachedUser
import com.weldaza.fma.core.data.cache.exception.CacheException
import kotlinx.coroutines.flow.FlowCollector

internal class CachedUserFlowCollector(private val collector: FlowCollector<User2>, source: UserCachedFlow) : FlowCollector<CacheResult<CachedUser>> {
    override suspend fun emit(value: CacheResult<CachedUser>) {
        when (value) {
            is CacheResult.Success -> collector.emit(value.value.toUser2())
            else -> throw CacheException("User not found")
        }
    }
}
