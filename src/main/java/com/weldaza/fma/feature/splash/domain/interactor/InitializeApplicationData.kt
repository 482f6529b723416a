/*
 * Runs application start-up as a chain of steps: check the API user and app version, load
 * subscriber locations, resolve the selected gym and its site settings, check and refresh
 * authentication, then load client and master-location data. invoke picks the step to start from,
 * and performSteps collects stateFlow, feeding each step's result back into it until a
 * StepState.Complete appears, whose SplashState is returned. Each step runs inside ApiCaller.call,
 * so a Resource2.Failure becomes a Complete carrying an Error and the step that failed. Because
 * stateFlow outlives a single call, a later FromLatestState run resumes from where the previous
 * run stopped, unless that run reached Ready.
 */
package com.weldaza.fma.feature.splash.domain.interactor

import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.failure.HttpException
import com.weldaza.fma.mapping.toLegacy as toDomainService
import com.weldaza.fma.core.feature.storage.api.GymIdStorage
import com.weldaza.fma.core.visit.CheckUserEntity
import com.weldaza.fma.core.visit.ClientInformation
import com.weldaza.fma.core.visit.GymLocation
import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.core.visit.User2
import com.weldaza.fma.core.visit.VersionState
import com.weldaza.fma.data.mapper.toLegacy as toLegacyLocationInfo
import com.weldaza.fma.feature.authentication.domain.interactor.AuthRefresher
import com.weldaza.fma.feature.authentication.domain.interactor.AuthSession
import com.weldaza.fma.feature.location.interactor.GetGymInfo
import com.weldaza.fma.feature.location.interactor.GetLocationById
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.location.settings.params.GetSiteSettingsParam
import com.weldaza.fma.feature.location.settings.mapping.toLegacy as toLegacySiteSettings
import com.weldaza.fma.feature.login.domain.interactor.LoginConfig
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.navigation.interactor.GetMasterLocationId
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberLocations
import com.weldaza.fma.feature.navigation.params.GetMasterLocationIdParam
import com.weldaza.fma.feature.navigation.params.GetWapLocationsParam
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.weldaza.fma.feature.profile.interactor.LocationsLoader
import com.weldaza.fma.feature.profile.interactor.LogoutUser
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.feature.profile.params2.GetClientInformationParam
import com.weldaza.fma.feature.profile.params2.GetUserInformationParam
import com.weldaza.fma.feature.splash.domain.SplashAction
import com.weldaza.fma.feature.splash.domain.SplashState
import com.weldaza.fma.session.SessionStore
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.toList
import timber.log.Timber

/**
 * Compared against the stored gym id and also produced when no usable gym can be chosen; either
 * way fetchSelectedLocation ends the run with SplashState.Idle.
 */
private const val INVALID_GYM_ID = -1L

class InitializeApplicationData(
    private val checkUserApi: GetLocationById,
    private val getUserLoginStatus: UserLoginStatus,
    private val getAnonymousToken: AuthSession,
    private val refreshAccessToken: LoginConfig,
    private val getIdentityTokenPayload: AuthRefresher,
    private val getUserInformation: GetUserInformation,
    private val logoutUser: LogoutUser,
    private val getWapLocations: GetSubscriberLocations,
    private val gymIdStorage: GymIdStorage,
    private val getGymInfo: GetGymInfo,
    private val getClientInformation: GetClientInformation,
    private val getMasterLocationId: GetMasterLocationId,
    private val getLegacyLocations: LocationsLoader,
    private val getSiteSettings: GetSiteSettings,
    private val credentialsManager: SessionStore,
    private val storeLegacyInfo: StoreLegacyInfo
) : UseCase<InitializeApplicationData.InitializeAppState, SplashState> {

    /**
     * Chooses where invoke starts the step chain; ignoreDeprecatedVersionCheck is carried into
     * Uninitialized and later decides whether a deprecated version stops the run.
     */
    sealed class InitializeAppState(open val ignoreDeprecatedVersionCheck: Boolean) {
        /**
         * Default state when starting with latest state
         */
        data class FromLatestState(
            override val ignoreDeprecatedVersionCheck: Boolean = false
        ) : InitializeAppState(ignoreDeprecatedVersionCheck)

        /**
         * Restarts from the initial state
         */
        data class FromInitialState(
            override val ignoreDeprecatedVersionCheck: Boolean = false
        ) : InitializeAppState(ignoreDeprecatedVersionCheck)

        /**
         * Carries a gym the user picked, either patched into a waiting LocationListState or
         * persisted to gymIdStorage before a restart.
         */
        data class WithSelectedLocation(
            val selectedGymId: Long,
            override val ignoreDeprecatedVersionCheck: Boolean = false
        ) : InitializeAppState(ignoreDeprecatedVersionCheck)

        companion object {
            /**
             * One shared instance is returned for every defaultLatest call; it is a data class, so
             * equality comparisons are unaffected.
             */
            private val defaultLatestState = FromLatestState(false)
            fun defaultLatest(): InitializeAppState = defaultLatestState
        }
    }



    /**
     * Holds the current step between invoke calls of the same instance, which is what lets
     * FromLatestState resume a previous run.
     */
    private val stateFlow: MutableStateFlow<StepState> =
        MutableStateFlow(StepState.ProgressState.Uninitialized(false))

    override suspend operator fun invoke(param: InitializeAppState?): SplashState {
        // A null param behaves like FromLatestState(false).
        val state = param ?: InitializeAppState.defaultLatest()
        var currentStep = stateFlow.value

        when (state) {
            is InitializeAppState.FromInitialState ->
                currentStep = StepState.ProgressState.Uninitialized(state.ignoreDeprecatedVersionCheck)
            is InitializeAppState.FromLatestState ->
                when {
                    // Asking to ignore the deprecated-version check forces a restart, because that
                    // flag is only read by checkApiUser on the Uninitialized step.
                    state.ignoreDeprecatedVersionCheck ->
                        currentStep = StepState.ProgressState.Uninitialized(state.ignoreDeprecatedVersionCheck)
                    // A run that ended in anything but Ready is resumed at the step that produced
                    // that result, so only that step is repeated; a Ready result is left as it is
                    // and returned again.
                    currentStep is StepState.Complete && !currentStep.isComplete ->
                        currentStep = currentStep.previousStep
                }
            is InitializeAppState.WithSelectedLocation ->
                when (currentStep) {
                    is StepState.ProgressState.LocationListState ->
                        currentStep = currentStep.copy(selectedGymId = state.selectedGymId)
                    else -> {
                        // Outside a location list the id is persisted first, so the restarted
                        // chain reads it back through gymIdStorage.getLong in fetchLocations.
                        gymIdStorage.setLong(state.selectedGymId)
                        currentStep = StepState.ProgressState.Uninitialized(state.ignoreDeprecatedVersionCheck)
                    }
                }
        }

        // Must be set before performSteps, which starts collecting from the current value.
        stateFlow.value = currentStep
        return performSteps().initState
    }

    private suspend fun performSteps(): StepState.Complete {
        // Records the Complete state seen inside onEach, since the collected list alone does not
        // say which element ended the run.
        val endState = AtomicReference<StepState.Complete?>(null)
        val states = stateFlow.onEach {
            Timber.tag("InitializeAppData").d("performSteps: Emitted InitState $it")
            // Assigning stateFlow.value inside onEach emits the next step into this same
            // collection, so the steps run one after another. When collection stops is decided by
            // PerformStepsPredicate, which is given endState.
            when (it) {
                is StepState.Complete -> endState.set(it)
                is StepState.ProgressState -> stateFlow.value = (performNextStep(it).orError(it))
            }
        }.takeWhile(PerformStepsPredicate(endState)).toList()

        // When no Complete was recorded, an Error is returned whose previousStep is the first
        // collected state.
        return endState.get() ?: StepState.Complete(
            initState = SplashState.Error(IllegalStateException("No Complete state reached")),
            previousStep = states.first()
        )
    }

    /**
     * Maps each progress state to the method that advances it, giving the fixed order
     * Uninitialized, ApiUserState, LocationListState, SelectedLocationState, UserAuthState, then
     * Complete.
     */
    private suspend fun performNextStep(step: StepState.ProgressState): Resource2<StepState> =
        ApiCaller.call {
            when (step) {
                is StepState.ProgressState.Uninitialized -> checkApiUser(step)
                is StepState.ProgressState.ApiUserState -> fetchLocations(step)
                is StepState.ProgressState.LocationListState -> fetchSelectedLocation(step)
                is StepState.ProgressState.SelectedLocationState -> checkUserAuth(step, true)
                is StepState.ProgressState.UserAuthState -> fetchClientAndPrimaryLocation(step)
            }
        }

    private suspend fun checkApiUser(state: StepState.ProgressState.Uninitialized): StepState {
        val checkUserEntity = checkUserApi()
        return when {
            // The enabled check comes first, so a disabled API user ends with Done even when its
            // version is deprecated or obsolete.
            !checkUserEntity.enabled -> StepState.Complete(
                SplashState.Done,
                state
            )
            // Only a deprecated version can be bypassed by ignoreDeprecatedVersionCheck; an
            // obsolete one always ends with Offline.
            checkUserEntity.versionState == VersionState.VERSION_DEPRECATED &&
                    !state.ignoreDeprecatedVersionCheck -> StepState.Complete(
                SplashState.Retry,
                state
            )
            checkUserEntity.versionState == VersionState.VERSION_OBSOLETE -> StepState.Complete(
                SplashState.Offline,
                state
            )
            else -> StepState.ProgressState.ApiUserState(state.ignoreDeprecatedVersionCheck,
                checkUserEntity
            )
        }
    }

    /**
     * retryAfterAuthFailure is true on the first attempt and false on the single retry made after
     * a 401 or 403.
     */
    private suspend fun checkUserAuth(
        state: StepState.ProgressState.SelectedLocationState,
        retryAfterAuthFailure: Boolean
    ):
            StepState {
        // The first attempt refreshes only when the session reports it is needed; the retry passes
        // true and forces a refresh.
        val tokenState = maybeRefreshToken(!retryAfterAuthFailure)
        when (tokenState) {
            // Not authenticated: continue without a user, and fetchClientAndPrimaryLocation will
            // then skip client loading.
            SplashAction.NavigateHome -> return StepState.ProgressState.UserAuthState(
                tokenState, null, state
            )
            // The refresh produced no token and the credentials were already cleared by
            // maybeRefreshToken.
            SplashAction.NavigateRetry -> return StepState.Complete(
                SplashState.Maintenance,
                state
            )
            SplashAction.NavigateLogin -> {
                // Proceed with user auth logic
            }
        }

        try {
            val schedulerUserId = getIdentityTokenPayload()
            // A subject that is null never equals the user id string, so it also triggers
            // logoutUser.
            val scheduleUser = getUserInformation.asSuspending(GetUserInformationParam(false))
            // The stored user does not belong to the identity in the token.
            if (scheduleUser.id.toString() != schedulerUserId?.subject) {
                logoutUser()
            }
            // The user is read again after the possible logout, so the user returned is the one
            // fetched after that check.
            val user = getUserInformation.asSuspending(GetUserInformationParam(true))
            // we are authenticated so we must store the user Info
            // into legacy store.
            storeLegacyInfo()
            return StepState.ProgressState.UserAuthState(tokenState, user, state)
        } catch (exception: HttpException) {
            val code = exception.code

            // Any HTTP error other than 401 or 403 ends the run as an Error without retrying.
            if (code != 403 && code != 401) {
                return StepState.Complete(SplashState.Error(exception), state)
            } else if (retryAfterAuthFailure) {
                // One retry with a forced token refresh; its own failure is wrapped by
                // ApiCaller.call and turned into an Error for this step.
                return ApiCaller.call { checkUserAuth(state, false) }.orError(state)
            } else {
                // A second 401 or 403 ends the run with Maintenance instead of retrying again.
                return StepState.Complete(SplashState.Maintenance, state)
            }
        }
    }

    private suspend fun fetchClientAndPrimaryLocation(
        state: StepState.ProgressState.UserAuthState
    ): StepState {
        // Client and location data are only loaded for an authenticated session; for NavigateHome
        // the result is Ready with a null user id and master location id.
        val masterLocationId = if (state.userTokenState == SplashAction.NavigateLogin) {
            val clientInfo = getClientInformation.asSuspending(
                GetClientInformationParam(
                    withCreditCardInfo = false,
                    createAccountIfNotExists = GetClientInformationParam.CreateAccountPolicy.Never
                )
            )
            val legacyLocations = getLegacyLocations()
            credentialsManager.setLocations(legacyLocations)
            // A client is stored only when the lookup found one; any other ClientInformation
            // result stores null.
            credentialsManager.client = (clientInfo as? ClientInformation.Found)?.client

            // Only the first value of the returned flow is used, converted to Int.
            val masterLocationId = getMasterLocationId(
                GetMasterLocationIdParam(
                    siteId = state.selectedLocationState.selectedLocation.siteId.toInt(),
                    locationId = state.selectedLocationState.selectedLocation.locationId
                )
            ).first().toInt()
            credentialsManager.masterLocationId = masterLocationId
            masterLocationId
        } else {
            null
        }

        // Reaching Ready here is the only way isComplete becomes true.
        return StepState.Complete(
            SplashState.Ready(
                state.user?.id,
                masterLocationId
            ), state
        )
    }

    private suspend fun fetchLocations(state: StepState.ProgressState.ApiUserState): StepState {
        // The stored gym id is read only when locations exist, and is kept in the
        // LocationListState for the next step.
        val locations = getWapLocations.fetchLocations(GetWapLocationsParam())
        return when {
            // An empty location list ends the run with Cancelled.
            locations.isEmpty() -> StepState.Complete(SplashState.Cancelled, state)
            else -> StepState.ProgressState.LocationListState(
                locations, gymIdStorage.getLong(),
                state
            )
        }
    }

    private suspend fun fetchSelectedLocation(state: StepState.ProgressState.LocationListState): StepState {
        // All loaded locations are stored before a gym is chosen, so they are present even when
        // the run ends as Idle.
        credentialsManager.setGyms(state.locations.map { it.toDomainService() })

        val locations: List<LocationItem> = state.locations
        // Example: ids [5, 7] with stored 7 give 7; stored 9 or -1 give -1, ending as Idle; a
        // single location [5] gives 5 whatever is stored.
        val gymId = when {
            locations.size == 1 -> locations.single().id
            state.selectedGymId == INVALID_GYM_ID -> INVALID_GYM_ID
            locations.any { it.id == state.selectedGymId } -> state.selectedGymId
            else -> INVALID_GYM_ID
        }

        return if (gymId == INVALID_GYM_ID) {
            StepState.Complete(SplashState.Idle, state)
        } else {
            // The gym's site id, not the gym id, selects the site settings fetched below.
            val locationInfo = getGymInfo.fetchGymInfo(gymId, true)
            credentialsManager.setLocationInfo(locationInfo.toLegacyLocationInfo())
            credentialsManager.setGymId(locationInfo.id.toString())

            val siteSettings = getSiteSettings.fetchSiteSettings(
                GetSiteSettingsParam(
                    locationInfo.siteId.toString(),
                    true
                )
            )
            credentialsManager.setLocationSettings(siteSettings.toLegacySiteSettings())

            StepState.ProgressState.SelectedLocationState(locationInfo, state)
        }
    }

    /**
     * Returns NavigateHome for anonymous sessions, NavigateRetry when a needed refresh yields no
     * token, and NavigateLogin otherwise.
     */
    private suspend fun maybeRefreshToken(refresh: Boolean): SplashAction {
        val isAuthenticated = getUserLoginStatus.isAuthenticated()
        // needsRefresh is only asked for an authenticated session, because && stops on false.
        val needsRefresh = isAuthenticated && getUserLoginStatus.needsRefresh()
        // Called on every path, before the session is classified.
        getAnonymousToken()

        return when {
            !isAuthenticated -> SplashAction.NavigateHome
            needsRefresh || refresh -> {
                val accessToken = refreshAccessToken()
                when (accessToken) {
                    null -> {
                        logoutUser.clearCredentials()
                        SplashAction.NavigateRetry
                    }
                    else -> SplashAction.NavigateLogin
                }
            }
            else -> SplashAction.NavigateLogin
        }
    }

    /**
     * A failure becomes a Complete that keeps the step it was given, so FromLatestState can later
     * rerun that step.
     */
    private fun Resource2<StepState>.orError(state: StepState) =
        when (this) {
            is Resource2.Failure -> StepState.Complete(SplashState.Error(error), state)
            is Resource2.Success -> value
        }

    /**
     * From LocationListState on, each progress state holds the state before it, so later steps can
     * read data gathered earlier in the chain.
     */
    sealed class StepState {
        sealed class ProgressState : StepState() {
            data class Uninitialized(val ignoreDeprecatedVersionCheck: Boolean) : ProgressState()

            data class ApiUserState(
                val ignoreDeprecatedVersionCheck: Boolean,
                val checkUserEntity: CheckUserEntity
            ) : ProgressState()

            data class LocationListState(
                val locations: List<LocationItem>,
                val selectedGymId: Long,
                val apiUserState: ApiUserState
            ) : ProgressState() {
                /**
                 * Logs the location count instead of the whole list.
                 */
                override fun toString(): String =
                    "LocationListState(apiUserState=$apiUserState, locations=${locations.size}, selectedGymId=$selectedGymId)"
            }

            data class SelectedLocationState(
                val selectedLocation: GymLocation,
                val locationListState: LocationListState
            ) : ProgressState() {
                override fun toString(): String =
                    "SelectedLocationState(selectedLocation=${selectedLocation.clientProfile.title},${selectedLocation.id},${selectedLocation.siteId}, locationListState=$locationListState)"
            }

            data class UserAuthState(
                val userTokenState: SplashAction,
                val user: User2?,
                val selectedLocationState: SelectedLocationState
            ) : ProgressState() {
                /**
                 * Taken from the user's clientId; null when the session was not authenticated and
                 * no user was loaded.
                 */
                val selectedGymId: Long? = user?.clientId
            }
        }

        /**
         * previousStep is the step that produced this result, and invoke resumes from it.
         */
        data class Complete(
            val initState: SplashState,
            val previousStep: StepState
        ) : StepState() {
            val isComplete: Boolean = initState is SplashState.Ready
        }
    }
}
