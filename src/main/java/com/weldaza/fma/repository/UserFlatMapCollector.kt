/*
 * Provides the body of a flatMap-style transform over cached user results. A successful result
 * becomes a one-element flow of the mapped User2. Any other result falls back to the repository's
 * network flow for the user. The chosen flow is then collected straight into the downstream
 * collector.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.visit.User2
import com.weldaza.fma.core.domain.mapper.toUser2
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.CachedUser
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

// Switch to network if cache fails
internal class UserFlatMapCollector(private val repository: UserRepositoryImpl) :
    suspend (FlowCollector<User2>, CacheResult<CachedUser>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<User2>, value: CacheResult<CachedUser>) {
        val userFlow = if (value is CacheResult.Success) {
            flow { emit(value.value.toUser2()) }
        } else {
            repository.getUserFromNetwork()
        }
        // collect suspends until the chosen flow finishes, so every network emission is forwarded
        // in order before this call returns.
        userFlow.collect(collector)
    }
}
