/*
 * Site settings as a CustomField list, either as a Flow or a single suspend call. Its optional
 * AuthorizationRequest parameter is named syncStatus.
 */
package com.weldaza.fma.data.repository

import com.weldaza.fma.core.visit.CustomField
import kotlinx.coroutines.flow.Flow

interface SiteSettingsRepository {
    fun getSiteSettingsFlow(siteId: String, syncStatus: AuthorizationRequest? = null): Flow<List<CustomField>>
    suspend fun getSiteSettings(siteId: String, syncStatus: AuthorizationRequest? = null): List<CustomField>
}
