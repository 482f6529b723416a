/*
 * Deletes every cached pass from the local passes store on the IO dispatcher, so callers on the
 * main thread are not blocked.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.core.data.cache.PassesDao
import kotlinx.coroutines.withContext

class PurgePasses internal constructor(
    private val cachedPassesRepository: PassesDao,
    private val dispatchers: DispatcherProvider,
) : UseCase<Unit, Unit> {

    override suspend operator fun invoke(params: Unit?): Unit = withContext(dispatchers.io()) {
        cachedPassesRepository.deleteAllPasses()
    }
}
