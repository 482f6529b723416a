/*
 * Reports whether new clients may create an account, together with the selected gym's phone number
 * in both raw and country-formatted form. The one-shot suspending call and the flow from invoke
 * both pass settings through the same builder, so they give identical results for the same
 * settings.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.location.settings.domain.model.SiteSettings
import com.weldaza.fma.feature.location.settings.params.GetSiteSettingsParam
import com.weldaza.fma.feature.profile.identity.AllowCreateProfileResult
import com.weldaza.fma.phone.formatNumber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetAllowCreateProfileSetting(
    private val getSiteSettings: GetSiteSettings,
    private val getGymInfo: GetSelectedGymInfo
) : UseCase2<GetSiteSettingsParam?, AllowCreateProfileResult> {
    /**
     * Default null matches what invoke accepts; the settings are fetched once rather than observed
     * as a flow.
     */
    suspend fun asSuspending(param: GetSiteSettingsParam? = null): AllowCreateProfileResult =
        buildResult(getSiteSettings.fetchSiteSettings(param))

    override operator fun invoke(param: GetSiteSettingsParam?): Flow<AllowCreateProfileResult> =
        getSiteSettings(param).map { buildResult(it) }

    // Combines the site setting with the selected gym's phone number
    private suspend fun buildResult(settings: SiteSettings): AllowCreateProfileResult {
        // Gym info is fetched again for every settings value, not cached between emissions.
        val phone = getGymInfo.getSelectedGymInfo().clientProfile.phone
        val formattedNumber = formatNumber(phone, settings.locationCountryCode)
        return AllowCreateProfileResult(
            allowCreateProfile = settings.allowNewClientsToCreateAccounts,
            rawPhoneNumber = phone,
            displayPhoneNumber = formattedNumber
        )
    }
}
