package com.weldaza.fma.data.repository

import com.weldaza.fma.core.visit.HomeModule
import kotlinx.coroutines.flow.Flow

/**
 * The Home tab's modules. Only what the visit actions call is declared here; the Home tab's own members come
 * with it.
 */
interface HomeModuleRepository {
    /** The modules of a gym's home page for the member (null when signed out), from [source]. */
    fun fetchHomeModules(gymId: Long, userId: Long?, source: AuthorizationRequest?): Flow<List<HomeModule>>

    /** Drops the cached modules, so that Home loads them again after a visit changed. */
    fun clearCache()
}
