/*
 * Drives the home screen: it loads the home modules as soon as it is created, tracks the sign-in
 * state and the selected location, and turns each fetched module into a child view model for the
 * UI. load() ignores calls while a load is running and relaunches three coroutine jobs in
 * viewModelScope; fetchModules clears the guard once the modules flow emits. addModules wires each
 * child's LiveData into shared mediator events, so the screen observes one set of events whatever
 * the module count. askingVisit remembers which visit child last raised a cancel or confirm event,
 * so refreshSettings and setLateCancellation reach that child.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.api.EventMediatorLiveData
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.api.asResource as toResultFlow
import com.weldaza.fma.core.feature.deeplink.repository.DeepLinkRepository
import com.weldaza.fma.core.visit.HomeModule
import com.weldaza.fma.feature.book.interactor.SignInClient
import com.weldaza.fma.feature.home.presentation.HomeState
import com.weldaza.fma.feature.home.presentation.mapper.toLastVisitState
import com.weldaza.fma.feature.home.presentation.mapper.toPresentation
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.navigation.interactor.GetLocationMode
import com.weldaza.fma.feature.profile.update.AuthenticationState
import com.weldaza.fma.feature.profile.interactor.CancelAppointment
import com.weldaza.fma.feature.profile.interactor.CancelClass
import com.weldaza.fma.feature.profile.interactor.CancelWaitlist
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.interactor.GetIdentityPayloadId
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.feature.video.interactor.BuildUriWithNonce
import com.weldaza.fma.home.interactor.GetHomeModules
import com.weldaza.fma.feature.home.domain.interactor.params.HomeModulesParams
import com.weldaza.yogaroom.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@SuppressWarnings("ExpressionBodySyntax", "CyclomaticComplexMethod", "TooManyFunctions")
internal class HomeViewModel(
    private val getHomeModules: GetHomeModules,
    private val userLoginStatus: UserLoginStatus,
    private val getName: GetIdentityPayloadId,
    private val getSelectedLocation: GetSelectedLocation,
    private val getGymSettings: GetGymSettings,
    private val getSiteSettings: GetSiteSettings,
    private val getLocationMode: GetLocationMode,
    private val signInClient: SignInClient,
    private val cancelClass: CancelClass,
    private val cancelAppointment: CancelAppointment,
    private val cancelWaitlist: CancelWaitlist,
    private val deepLinkRepository: DeepLinkRepository,
    private val buildUriWithNonce: BuildUriWithNonce
) : ViewModel() {

    /**
     * Starts true so a spinner shows before the first result; it goes false only after a failed
     * fetch or after addModules posts the list.
     */
    val isLoadingVisible = MutableLiveData(true)
    val message = MutableLiveData<HomeState>()

    val modules = MutableLiveData<List<ViewModel>>()
    /**
     * The default title and subtitle styles match the authenticated branch in load; the signed-out
     * branch swaps them.
     */
    val titleStyle = MutableLiveData(R.style.Aurora_Heading5_Bold_Primary)
    /**
     * Despite the name, this receives the selected location's name, or an empty string when the
     * location flow fails.
     */
    val userName = MutableLiveData<String?>()
    val subtitleStyle = MutableLiveData(R.style.Aurora_Subhead_SemiBold_Primary)
    val isAuthenticated = MutableLiveData(false)
    val avatarUrl = MutableLiveData<String?>()

    // Live data computed with a transform
    val hasModules: LiveData<Boolean> = modules.map { it.isNotEmpty() }
    /**
     * The builder runs once it has an active observer; it emits true unless the location mode
     * reports a single location.
     */
    val showLocationPickerIcon: LiveData<Boolean> = liveData {
        val showLocationPicker = !getLocationMode.asSuspending().isSingleLocation
        emit(showLocationPicker)
    }

    // LiveData: comes from actions
    private val refreshEvent = SingleLiveEvent<Boolean>()
    private val signInEvent = SingleLiveEvent<Boolean>()
    private val alertEvent = SingleLiveEvent<Boolean>()
    /**
     * Each mediator is fed by children built in addModules, and its callback reposts the child's
     * value, so the screen needs one observer per event kind rather than one per module.
     */
    private val lateCancelEvent = EventMediatorLiveData<NavigationEvent>()
    private val moduleClickEvent = EventMediatorLiveData<ClassActionEvent>()
    private val navigationEvent = EventMediatorLiveData<LiveStreamState>()
    private val uriEvent = EventMediatorLiveData<BookingCancelState>()
    private val dialogEvent = EventMediatorLiveData<ConfirmDialogState>()
    private val deepLinkEvent = EventMediatorLiveData<Uri?>()
    private val shareEvent = EventMediatorLiveData<Uri?>()
    private val reloadEvent = EventMediatorLiveData<NavigationEvent>()
    private val settingsEvent = EventMediatorLiveData<RateReviewEvent>()
    private val trackEvent = EventMediatorLiveData<Boolean>()
    private val titleEvent = EventMediatorLiveData<String?>()

    /**
     * Read-only views of the private events, so only this class and its children's sources can
     * post to them.
     */
    val refreshEventLive: LiveData<Boolean> = refreshEvent
    val signInEventLive: LiveData<Boolean> = signInEvent
    val alertEventLive: LiveData<Boolean> = alertEvent
    val lateCancelEventLive: LiveData<NavigationEvent> = lateCancelEvent
    val moduleClickEventLive: LiveData<ClassActionEvent> = moduleClickEvent
    val navigationEventLive: LiveData<LiveStreamState> = navigationEvent
    val uriEventLive: LiveData<BookingCancelState> = uriEvent
    val dialogEventLive: LiveData<ConfirmDialogState> = dialogEvent
    val deepLinkEventLive: LiveData<Uri?> = deepLinkEvent
    val shareEventLive: LiveData<Uri?> = shareEvent
    val reloadEventLive: LiveData<NavigationEvent> = reloadEvent
    val settingsEventLive: LiveData<RateReviewEvent> = settingsEvent
    val trackEventLive: LiveData<Boolean> = trackEvent
    val titleEventLive: LiveData<String?> = titleEvent

    /**
     * Kept so that each load cancels the previous collectors before starting new ones; otherwise
     * every reload would add another collector of the same flow.
     */
    private var loadJob: Job? = null
    private var modulesJob: Job? = null
    private var locationJob: Job? = null

    /**
     * True from the start of load until the modules flow emits; while true, load returns without
     * doing anything.
     */
    private var isLoading = false
    /**
     * Set inside the cancel-state and confirm-dialog callbacks of a visit child, and null until
     * one of them emits.
     */
    private var askingVisit: NextVisitViewModel? = null

    init {
        // The first load uses cached data where the interactor allows it; a forced refresh needs
        // an explicit load(true).
        load(forceRefresh = false)
    }

    // Public API

    fun refreshSettings() {
        // Forwards to the visit child that last asked; with no such child yet, the safe-call makes
        // this a no-op.
        askingVisit?.removeWaitlist()
    }

    fun setLateCancellation(isLateCancellation: Boolean) {
        // Passes the user's late-cancel choice to the same remembered child, with the same no-op
        // when none exists.
        askingVisit?.onCancelConfirmed(isLateCancellation)
    }

    /**
     * Clears the list, shows the spinner, then starts the auth, location and module collectors; a
     * second call before the modules flow emits is dropped by the isLoading check.
     */
    fun load(forceRefresh: Boolean) {
        if (!isLoading) {
            isLoading = true
            // postValue lets these run from any thread; the values are applied on the main thread
            // later, so observers may briefly still see the old list.
            modules.postValue(listOf())
            isLoadingVisible.postValue(true)

            loadJob?.cancel()
            // For each emitted state, AUTHENTICATED shows the avatar from getName() with the
            // heading title style; any other state clears the avatar and swaps the title and
            // subtitle styles.
            loadJob = userLoginStatus.statusFlow().onEach {
                isAuthenticated.postValue(it == AuthenticationState.AUTHENTICATED)
                if (it == AuthenticationState.AUTHENTICATED) {
                    avatarUrl.postValue(getName())
                    titleStyle.postValue(R.style.Aurora_Heading5_Bold_Primary)
                    subtitleStyle.postValue(R.style.Aurora_Subhead_SemiBold_Primary)
                } else {
                    titleStyle.postValue(R.style.Aurora_Subhead_Primary)
                    avatarUrl.postValue(null)
                    subtitleStyle.postValue(R.style.Aurora_Heading5_Primary)
                }
            }.launchIn(viewModelScope)

            locationJob?.cancel()
            // The location's name is wrapped as a Resource; Success posts the name and Failure
            // posts an empty string, so the field is never left holding a stale name after an
            // error.
            locationJob = getSelectedLocation().map { location -> location.name }.toResultFlow().onEach {
                when (it) {
                    is Resource.Success -> userName.postValue(it.data)
                    is Resource.Failure -> userName.postValue("")
                }
            }.launchIn(viewModelScope)

            // Called last, after the auth and location collectors are running, so the header can
            // update while the modules are still loading.
            fetchModules(forceRefresh)
        }
    }

    fun requestRefresh() {
        // Each request method posts true on a single-use event for the screen to act on; no state
        // in this class changes.
        refreshEvent.postValue(true)
    }

    fun requestSignIn() {
        signInEvent.postValue(true)
    }

    fun requestLateCancel() {
        alertEvent.postValue(true)
    }

    // Private API
    private fun fetchModules(forceRefresh: Boolean) {
        // Cancelling first stops an older fetch from posting its modules over a newer one.
        modulesJob?.cancel()
        // forceRefresh travels to the interactor only through HomeModulesParams.
        modulesJob = getHomeModules(params = HomeModulesParams(forceRefresh)).toResultFlow().onEach {
            when (it) {
                is Resource.Success -> addModules(modules = it.data)
                is Resource.Failure -> {
                    // On failure the error state is posted and the spinner hidden; the module list
                    // stays as the empty list that load posted.
                    message.postValue(HomeState.Error(it.error))
                    isLoadingVisible.postValue(false)
                }
            }
            // Reset after every emission, Success or Failure, so the next load is accepted; if the
            // flow never emits, later load calls stay blocked.
            isLoading = false
        }.launchIn(viewModelScope)
    }

    private fun addModules(modules: List<HomeModule>) {
        // Children keep the order of the incoming modules; types with no branch fall into else and
        // produce nothing.
        val viewModelList = mutableListOf<ViewModel>()

        modules.forEach { module ->
            when (module) {
                is HomeModule.CustomMessage -> {
                    CustomHomeMessageViewModel().apply {
                        this.module = module
                    }.also {
                        viewModelList.add(it)
                    }
                }

                is HomeModule.NextVisit -> {
                    // A NextVisit child forwards five streams; its cancel-state and confirm-dialog
                    // events also record it as askingVisit.
                    NextVisitViewModel(
                        getSiteSettings = getSiteSettings,
                        signInClient = signInClient,
                        cancelClass = cancelClass,
                        cancelAppointment = cancelAppointment,
                        cancelWaitlist = cancelWaitlist,
                        buildUriWithNonce = buildUriWithNonce
                    ).apply {
                        setVisitState(module.toPresentation())
                    }.also {
                        lateCancelEvent.addSource(it.navigationData()) { navigationEvent ->
                            lateCancelEvent.postValue(navigationEvent)
                        }
                        moduleClickEvent.addSource(it.classActionData()) { event ->
                            moduleClickEvent.postValue(event)
                        }
                        // Recording the child here, before reposting, means the follow-up
                        // refreshSettings or setLateCancellation reaches the visit that raised the
                        // event.
                        uriEvent.addSource(it.cancelStateData()) { bookingCancelState ->
                            askingVisit = it
                            uriEvent.postValue(bookingCancelState)
                        }
                        navigationEvent.addSource(it.liveStreamData()) { event ->
                            navigationEvent.postValue(event)
                        }
                        dialogEvent.addSource(it.confirmDialogData()) { event ->
                            askingVisit = it
                            dialogEvent.postValue(event)
                        }

                        viewModelList.add(it)
                    }
                }

                is HomeModule.Upcoming -> {
                    // Upcoming is built like NextVisit but does not forward liveStreamData, so it
                    // raises no live-stream navigation.
                    NextVisitViewModel(
                        getSiteSettings = getSiteSettings,
                        signInClient = signInClient,
                        cancelClass = cancelClass,
                        cancelAppointment = cancelAppointment,
                        cancelWaitlist = cancelWaitlist,
                        buildUriWithNonce = buildUriWithNonce
                    ).apply {
                        setVisitState(module.toPresentation())
                    }.also {
                        lateCancelEvent.addSource(it.navigationData()) { navigationEvent ->
                            lateCancelEvent.postValue(navigationEvent)
                        }
                        moduleClickEvent.addSource(it.classActionData()) { event ->
                            moduleClickEvent.postValue(event)
                        }
                        uriEvent.addSource(it.cancelStateData()) { bookingCancelState ->
                            askingVisit = it
                            uriEvent.postValue(bookingCancelState)
                        }
                        dialogEvent.addSource(it.confirmDialogData()) { event ->
                            askingVisit = it
                            dialogEvent.postValue(event)
                        }

                        viewModelList.add(it)
                    }
                }

                is HomeModule.DeepLink -> {
                    // Deep-link modules get a handler whose observed Uri is reposted; the module's
                    // own data is not passed to it here.
                    HomeActionHandler(deepLinkRepository).also {
                        deepLinkEvent.addSource(it.observe()) { deepLink ->
                            deepLinkEvent.postValue(deepLink)
                        }
                        viewModelList.add(it)
                    }
                }

                is HomeModule.UpcomingClasses -> {
                    // Its share and reload events are reposted on shareEvent and reloadEvent.
                    UpcomingClassesViewModel(deepLinkRepository).apply {
                        this.module = module
                    }.also {
                        shareEvent.addSource(it.getShareEvent()) { shareText ->
                            shareEvent.postValue(shareText)
                        }
                        reloadEvent.addSource(it.getReloadEvent()) { navigationEvent ->
                            reloadEvent.postValue(navigationEvent)
                        }

                        viewModelList.add(it)
                    }
                }

                is HomeModule.LastVisit -> {
                    // LastVisit and PastVisit both map through toLastVisitState into the same
                    // child type and share settingsEvent.
                    LastVisitViewModel(getGymSettings).apply {
                        setLastVisit(module.toLastVisitState())
                    }.also {
                        settingsEvent.addSource(it.navigation) { state ->
                            settingsEvent.postValue(state)
                        }

                        viewModelList.add(it)
                    }
                }

                is HomeModule.PastVisit -> {
                    LastVisitViewModel(getGymSettings).apply {
                        setLastVisit(module.toLastVisitState())
                    }.also {
                        settingsEvent.addSource(it.navigation) { state ->
                            settingsEvent.postValue(state)
                        }

                        viewModelList.add(it)
                    }
                }

                is HomeModule.NewVideos -> {
                    // Its track and title events are reposted on trackEvent and titleEvent.
                    NewVideosViewModel().apply {
                        this.module = module
                    }.also {
                        trackEvent.addSource(it.getTrackEvent()) { track ->
                            trackEvent.postValue(track)
                        }
                        titleEvent.addSource(it.getTitleEvent()) { title ->
                            titleEvent.postValue(title)
                        }

                        viewModelList.add(it)
                    }
                }
                else -> {}
            }
        }

        // The whole list is posted once, which drives hasModules; for example, modules
        // [CustomMessage, NextVisit, an unhandled type] yield two children and hasModules becomes
        // true.
        this.modules.postValue(viewModelList)
        isLoadingVisible.postValue(false)
    }
}
