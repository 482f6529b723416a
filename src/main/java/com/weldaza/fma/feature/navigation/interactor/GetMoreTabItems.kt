/*
 * Builds the event list for the More tab by appending to the given events in a fixed order, with
 * each group gated by login status and the selected gym's settings. It takes the first value of
 * the location-mode and master-location-id flows. Because of that, a gym with reviews enabled also
 * updates the locations stored in the session.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.navigation.params.GetMasterLocationIdParam
import com.weldaza.fma.feature.navigation.results.HomeEvent
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.feature.profile.update.AuthenticationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class GetMoreTabItems(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getLocationMode: GetLocationMode,
    private val getClientId: GetClientId,
    private val getUserLoginStatus: UserLoginStatus,
    private val getMasterLocationId: GetMasterLocationId
) : UseCase2<List<HomeEvent>, List<HomeEvent>> {

    override fun invoke(
        requestValues: List<HomeEvent>?
    ): Flow<List<HomeEvent>> = flow {
        val authenticated =
            getUserLoginStatus() == AuthenticationState.AUTHENTICATED

        val appInfo = getSelectedGymInfo.getSelectedGymInfo()
        val settings = appInfo.settings

        // A null input starts from an empty list.
        val events = requestValues.orEmpty().toMutableList()

        if (authenticated && settings.idScannerEnabled) {
            // The barcode is added only when a client id is found. With more than one location, it
            // also carries the client profile title.
            getClientId.fetchClientId()?.also { clientId ->
                getLocationMode().first().also {
                    events.add(
                        if (it.isSingleLocation) {
                            HomeEvent.Barcode(clientId, settings.barcodeType)
                        } else {
                            HomeEvent.Barcode(clientId, settings.barcodeType, appInfo.clientProfile.title)
                        }
                    )
                }
            }
        }

        if (!authenticated) {
            events.add(HomeEvent.Idle)
        }

        if (settings.whatsHotTabEnabled) {
            // Adds one WhatsHot per promo group, in the groups' order.
            appInfo.promoGroups.forEach {
                events.add(HomeEvent.WhatsHot(it))
            }
        }

        if (authenticated && settings.perkvilleEnabled) {
            events.add(HomeEvent.Error)
        }

        // Empty is added only for a positive master id. A failed or ambiguous location lookup
        // yields 0 and adds nothing.
        if (settings.reviewsTabEnabled) {
            getMasterLocationId(
                params = GetMasterLocationIdParam(
                    siteId = appInfo.siteId.toInt(),
                    locationId = appInfo.locationId
                )
            ).first().also {
                if (it > 0) {
                    events.add(HomeEvent.Empty)
                }
            }
        }

        // These three events are appended on every run, after the optional groups.
        events.add(HomeEvent.Closed)
        events.add(HomeEvent.Open)
        events.add(HomeEvent.Dismissed)

        if (authenticated) {
            events.add(HomeEvent.Refresh)
        }

        emit(events)
    }
}
