package com.weldaza.fma.core.api

import com.weldaza.fma.api.ComposeResultFlow
import com.weldaza.fma.api.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Wraps each value in [Resource2.Success]; an error ends the flow with a [Resource2.Failure].
 */
fun <T> Flow<T>.asResource(): Flow<Resource2<T>> =
    ComposeResultFlow(this).catch { emit(Resource2.Failure(it)) }
