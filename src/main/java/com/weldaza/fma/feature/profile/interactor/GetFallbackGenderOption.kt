/*
 * Builds one Gender from the given param, or from a default param when null, and takes its site id
 * from the currently selected site.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId

class GetFallbackGenderOption(
    private val subscriberId: GetSelectedSiteId
) : UseCase<GetFallbackGenderOptionParam?, Gender> {

    override suspend fun invoke(param: GetFallbackGenderOptionParam?) = with(param ?: GetFallbackGenderOptionParam()) {
        Gender(id, subscriberId.fetchSelectedSiteId().toInt(), name, isActive, isSystem)
    }
}
