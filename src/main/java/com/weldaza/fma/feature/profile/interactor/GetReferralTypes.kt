package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.ProfileConfigurationRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation

class GetReferralTypes(
    private val getSelectedLocation: GetSelectedLocation,
    private val repository: ProfileConfigurationRepository,
    private val getRequiredFields: GetRequiredProfileFields
) : UseCase<Unit, List<NamedItem>> {
    override suspend fun invoke(data: Unit?): List<NamedItem> {
        // check if referral types are required for this site
        val required = getRequiredFields.invoke()
        // When the site does not require referral types, returns an empty list without looking up
        // the selected location.
        if (!required.isReferralTypeRequired) return emptyList()

        // if they are required, load them for the selected location
        val location: LocationItem = getSelectedLocation.fetchSelectedLocation()
        // The repository takes the location id as an Int, so it is converted here.
        return repository.getReferralTypes(location.id.toInt())
    }
}
