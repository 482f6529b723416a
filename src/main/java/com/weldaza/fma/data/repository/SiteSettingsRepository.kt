package com.weldaza.fma.data.repository

import com.weldaza.fma.core.visit.CustomField
import kotlinx.coroutines.flow.Flow

interface SiteSettingsRepository {
    fun getSiteSettingsFlow(key: String, userToken: AuthorizationRequest? = null): Flow<List<CustomField>?>
    suspend fun getSiteSettings(key: String, userToken: AuthorizationRequest): List<CustomField>?
}
