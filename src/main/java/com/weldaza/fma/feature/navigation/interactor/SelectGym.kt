/*
 * Switches the session to a chosen gym. The work runs inside a force-logout observer, and if that
 * observer fires the result is LoggedOut with reauth requested. Otherwise it clears old location
 * data and the session store, saves the gym ID, fetches the gym info and stores it, and then loads
 * site settings. Last, it asks for the subscriber client state and returns it. The order matters
 * because the site settings and master-location calls both use the siteId from the fetched gym
 * info.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.feature.storage.api.GymIdStorage
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.location.interactor.GetGymInfo
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.location.settings.params.GetSiteSettingsParam
import com.weldaza.fma.feature.navigation.params.GetMasterLocationIdParam
import com.weldaza.fma.feature.navigation.params.GetSubscriberClientStateParam
import com.weldaza.fma.feature.navigation.params.SelectGymParam
import com.weldaza.fma.feature.navigation.results.SessionState
import com.weldaza.fma.feature.profile.interactor.ClearLocationData
import com.weldaza.fma.feature.profile.interactor.LocationsLoader
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.session.SessionStore
import timber.log.Timber

class SelectGym(
    private val credentialsManager: SessionStore,
    private val getSubscriberClientState: GetSubscriberClientState,
    private val clearLocationData: ClearLocationData,
    private val gymIdStorage: GymIdStorage,
    private val getLegacyLocations: LocationsLoader,
    private val getGymInfo: GetGymInfo,
    private val getSiteSettings: GetSiteSettings,
    private val getMasterLocationId: GetMasterLocationId,
    private val getUserLoginStatus: UserLoginStatus
) : UseCase<SelectGymParam, SessionState> {

    override suspend fun invoke(param: SelectGymParam?): SessionState {
        // A null param is rejected before any stored state is touched.
        if (param == null) throw IllegalArgumentException()
        return getUserLoginStatus.withForceLogoutObserver({
            Timber.tag("SelectGym").w("User was forced to log out while selecting a gym")
            return@withForceLogoutObserver SessionState.LoggedOut(requestReauth = true)
        }) {

            // Both clears run before anything new is written, so the values stored below replace
            // those of any earlier selection.
            clearLocationData()
            credentialsManager.clear()

            // Persist the gym ID
            gymIdStorage.setLong(param.gymId)

            // Fetch and persist the gym location
            val gymLocation = getGymInfo.fetchGymInfo(
                param.gymId
            )
            // The fetched location is stored before its siteId and locationId are used by the
            // calls below.
            credentialsManager.setLocationFromResponse(gymLocation)

            // The result is not kept here, and siteId is passed as a string.
            getSiteSettings.fetchSiteSettings(
                GetSiteSettingsParam(
                    gymLocation.siteId.toString()
                )
            )

            // Fetch the subscriber client state
            val state = getSubscriberClientState.invoke(
                GetSubscriberClientStateParam(param.gymId)
            )

            // Only these states go on to load the master location and the legacy locations
            if (state is SessionState.ClientOk || state == SessionState.Failed || state == SessionState.Pending) {
                // Runs for ClientOk, matched by type, and for Failed or Pending, matched by
                // equality. Any other state skips these steps, so no location list is stored after
                // the earlier clear.
                getMasterLocationId.asSuspending(
                    GetMasterLocationIdParam(
                        gymLocation.siteId.toInt(),
                        gymLocation.locationId
                    )
                )
                // Loaded only after the master-location call returns, then written to the session
                // store.
                val legacyLocations = getLegacyLocations()
                credentialsManager.setLocations(legacyLocations)
            }

            // Return the state
            return@withForceLogoutObserver state
        }
    }
}
