package com.weldaza.fma.data.repository

/**
 * The Home tab's modules. Only what the visit actions call is declared here; the Home tab's own members come
 * with it.
 */
interface HomeModuleRepository {
    /** Drops the cached modules, so that Home loads them again after a visit changed. */
    fun clearCache()
}
