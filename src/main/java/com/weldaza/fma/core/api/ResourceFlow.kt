package com.weldaza.fma.core.api

import com.weldaza.fma.api.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Wraps each value in [Resource2.Success]; an error ends the flow with a [Resource2.Failure].
 */
fun <T> Flow<T>.asResource(): Flow<Resource2<T>> =
    map<T, Resource2<T>> { Resource2.Success(it) }.catch { emit(Resource2.Failure(it)) }
