package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.core.extensions.isTrue
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.SiteSettingsRepository
import com.weldaza.fma.feature.location.settings.domain.model.SiteSettings
import com.weldaza.fma.feature.location.settings.params.GetSiteSettingsParam
import com.weldaza.fma.feature.location.settings.mapping.toLegacy
import com.weldaza.fma.feature.location.settings.mapping.toSiteSettings
import com.weldaza.fma.session.SessionStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * [UseCase2] that fetches site settings for a site.
 */
class GetSiteSettings(
    private val siteSettingsRepo: SiteSettingsRepository,
    private val selectedLocationSubscriberId: GetSelectedSiteId,
    private val credentialsManager: SessionStore
) : UseCase2<GetSiteSettingsParam?, SiteSettings> {
    /**
     * Only an explicit true forceRefresh requests LiveSource; a null param or a false or null flag
     * passes null to the repository.
     */
    private fun toSyncStatus(param: GetSiteSettingsParam?): AuthorizationRequest? {
        return if (param?.forceRefresh.isTrue()) AuthorizationRequest.LiveSource else null
    }

    /**
     * Fetches site settings for the site ID specified in the parameter or the selected site ID.
     * @param param [GetSiteSettingsParam] that contains the site ID and a flag to force refresh the settings.
     * @return [SiteSettings] for the site ID specified in the parameter.
     */
    suspend fun fetchSiteSettings(param: GetSiteSettingsParam? = null): SiteSettings {
        // An explicit siteId wins; otherwise the currently selected site id is used, converted to
        // a string.
        val siteId = param?.siteId ?: selectedLocationSubscriberId.fetchSelectedSiteId().toString()
        val customFields =
            siteSettingsRepo.getSiteSettings(siteId = siteId, syncStatus = toSyncStatus(param))
        val siteSettings = customFields.toSiteSettings()
        // The selection is re-read after the fetch, and the session copy is updated only if the
        // fetched site is still the selected one. Other sites never overwrite it.
        if (selectedLocationSubscriberId.fetchSelectedSiteId().toString() == siteSettings.siteId) {
            credentialsManager.setLocationSettings(siteSettings.toLegacy())
        }
        return siteSettings
    }

    /**
     * Fetches site settings for the site ID specified in the parameter as a [Flow].
     * @param param [GetSiteSettingsParam] that contains the site ID and a flag to force refresh the settings.
     * @return [Flow] that emits [SiteSettings] for the site ID specified in the parameter.
     *
     * If [param] is null, the flow will emit settings for the selected site ID.
     * Otherwise, the flow will emit settings for the site ID specified in the parameter.
     */
    override fun invoke(param: GetSiteSettingsParam?): Flow<SiteSettings> {
        return flow {
            // A given param yields exactly one site. Without one, the flow follows the selection,
            // and distinctUntilChanged skips repeated ids.
            if (param != null) {
                emit(param)
            } else {
                emitAll(
                    selectedLocationSubscriberId().distinctUntilChanged().map {
                        GetSiteSettingsParam(
                            siteId = it.toString()
                        )
                    }
                )
            }
        }.flatMapLatest { params ->
            siteSettingsRepo.getSiteSettingsFlow(
                siteId = params.siteId,
                syncStatus = toSyncStatus(params)
            )
        }.map { customFields ->
            customFields.toSiteSettings()
        }.onEach { settings ->
            if (selectedLocationSubscriberId.fetchSelectedSiteId().toString() == settings.siteId) {
                credentialsManager.setLocationSettings(settings.toLegacy())
            }
        }
    }
}
