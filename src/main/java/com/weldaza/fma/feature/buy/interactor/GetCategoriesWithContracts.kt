/*
 * Builds, as a flow, the list of categories offered for purchase at the selected location. It
 * first reads the selected location and uses it to build two requests. It then asks
 * GetHasContracts whether contracts exist and reads the allowed category ids from the gym
 * settings. After that, it maps each list emitted by GetCategories: the autopay default category
 * is appended when contracts exist, and named categories outside the allowed ids are dropped.
 */
package com.weldaza.fma.feature.buy.interactor

import com.weldaza.fma.core.visit.AutopayCategory
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.domain.visit.VisitField
import com.weldaza.fma.domain.visit.request.VisitsRequest
import com.weldaza.fma.feature.buy.domain.interactor.model.CategoriesRequest
import com.weldaza.fma.feature.buy.domain.interactor.model.HasContractsRequest
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetCategoriesWithContracts(
    private val getSelectedLocation: GetSelectedLocation,
    private val getCategories: GetCategories,
    private val getHasContracts: GetHasContracts,
    private val getGymSettings: GetGymSettings,
) : UseCase2<CategoriesRequest, List<AutopayCategory>> {

    override fun invoke(param: CategoriesRequest?): Flow<List<AutopayCategory>> = flow {
        // A null param means liveSource is false for both requests.
        val liveSource = param?.liveSource ?: false
        val location = getSelectedLocation.fetchSelectedLocation()
        val hasContractsRequest = HasContractsRequest(
            siteId = location.siteId,
            locationId = location.locationId,
            liveSource = liveSource,
        )
        val categoriesRequest = VisitsRequest(
            siteId = location.siteId,
            liveSource = liveSource,
            fields = mapOf(
                VisitField.NAME to true
            )
        )

        // Contracts and settings are fetched once, before collection starts, so every later
        // category emission reuses these two values.
        val contracts = getHasContracts(hasContractsRequest)
        val gymSettings1 = getGymSettings.asSuspending().allowAppointmentsCategoryIds
        // Both maps run on every emitted list. The filter never drops DefaultCategory, and an
        // empty allowed set keeps every named category. For example, allowed ids {"5"} keep a
        // CategoryName with id 5 and drop one with id 7.
        getCategories(categoriesRequest)
            .map { list -> if (contracts) list + AutopayCategory.DefaultCategory else list }
            .map { list -> list.filter { it !is AutopayCategory.CategoryName || gymSettings1.isEmpty() || it.id.toString() in gymSettings1 } }
            .collect { emit(it) }
    }
}
