/*
 * Holds the state of the home screen's next-visit card and turns taps on it into one-shot events
 * or background requests. A NextVisitState passed to setVisitState feeds simple mapped LiveData
 * and a chain of mediators (actionEnabled, isSyncing, isActionBlocked) that together decide
 * actionLabelResId, which in turn picks what the primary action does. Clicks post to
 * SingleLiveEvent streams, or start check-in, cancel or waitlist-removal flows in viewModelScope
 * that toggle isLoading or isCancelLoading. Site settings collected in init feed refreshCounter
 * with the class sign-in window in minutes.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import android.annotation.SuppressLint
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.logging.breadcrumb.BreadcrumbActions
import app.logging.breadcrumb.BreadcrumbStatuses
import app.logging.breadcrumb.StatusName
import com.weldaza.fma.analytics.logEvent
import com.weldaza.fma.analytics.EventNames
import com.weldaza.fma.analytics.FlowNames
import com.weldaza.fma.analytics.ScreenNames
import com.weldaza.fma.core.visit.ContentFormat
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.api.asResource
import com.weldaza.fma.feature.book.interactor.SignInClient
import com.weldaza.fma.feature.home.presentation.CancelPolicy
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.VisitAction
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.interactor.CancelAppointment
import com.weldaza.fma.feature.profile.interactor.CancelClass
import com.weldaza.fma.feature.profile.interactor.CancelWaitlist
import com.weldaza.fma.feature.profile.params2.CancelAppointmentParam
import com.weldaza.fma.feature.profile.params2.CancelClassParam
import com.weldaza.fma.feature.profile.params2.CancelWaitlistParam
import com.weldaza.fma.feature.video.interactor.BuildUriWithNonce
import com.weldaza.yogaroom.R
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * getSiteSettings is only used in init and is not kept as a property, unlike the other constructor
 * arguments.
 */
class NextVisitViewModel(
    getSiteSettings: GetSiteSettings,
    internal val signInClient: SignInClient,
    private val cancelClass: CancelClass,
    private val cancelWaitlist: CancelWaitlist,
    private val cancelAppointment: CancelAppointment,
    internal val buildUriWithNonce: BuildUriWithNonce
) : ViewModel() {
    private val mutableVisitState = MutableLiveData<NextVisitState>()
    /**
     * Read-only view of the same object, so setVisitState is the only writer of the visit.
     */
    private val visitState = mutableVisitState as LiveData<NextVisitState>

    /**
     * Each mapped value is recomputed whenever a visit is set; before that, or for a missing
     * action, it falls back to false.
     */
    private val isPrimaryActionVisible = visitState.map { visit ->
        visit?.visitAction?.isPrimaryActionVisible() ?: false
    }
    private val isSecondaryActionVisible = visitState.map { visit ->
        visit?.visitAction?.isSecondaryActionVisible() ?: false
    }
    /**
     * This fallback label is exposed by actionLabelResIdData, which is a different stream from
     * actionLabelResId (exposed by primaryActionLabelData).
     */
    private val labelResId = visitState.map { visit ->
        visit?.visitAction?.labelResId ?: R.string.empty_message
    }
    private val isLiveStreamVisible = visitState.map { visit ->
        visit?.contentFormat is ContentFormat.Livestream
    }
    private val title = visitState.map { visit ->
        visit?.title.orEmpty()
    }
    private val subtitle = visitState.map { visit ->
        visit?.subtitle.orEmpty()
    }
    internal val isBusy = MutableLiveData(false)
    /**
     * True only when a visit is set, its type is CLASS and isBusy is false; for example, a CLASS
     * visit while isBusy is true gives false. The local vars keep the latest value of each source
     * because each callback sees only its own source.
     */
    private val actionEnabled = MediatorLiveData<Boolean>().apply {
        var hasVisit = false
        var isBlocked = false
        var isBusyValue = false
        val computeEnabled: () -> Boolean = {
            hasVisit && !isBlocked && !isBusyValue
        }
        addSource(visitState) { visit ->
            hasVisit = visit != null
            // Also true when there is no visit, since null is not CLASS.
            isBlocked = visit?.visitType != VisitType.CLASS
            value = computeEnabled()
        }
        addSource(isBusy) { busy ->
            isBusyValue = busy
            value = computeEnabled()
        }
    }
    internal val refreshCounter = MutableLiveData(0)
    /**
     * True only once a visit has arrived, that visit is a CLASS and refreshCounter is above 0.
     * Example: CLASS visit with refreshCounter 15 gives true; a WAITLIST visit, or a counter of 0,
     * gives false.
     */
    private val isSyncing = MediatorLiveData<Boolean>().apply {
        var targetReached = false
        var count = 0
        // Stays -1 until the first visit, so no refreshCounter value alone can make this true.
        var startCount = -1
        var loaded = false
        val computeSyncing: () -> Boolean = {
            loaded && !targetReached && startCount != -1 && count > startCount
        }
        addSource(refreshCounter) { newCount ->
            count = newCount
            value = computeSyncing()
        }
        addSource(visitState) { visit ->
            if (!loaded) {
                loaded = true
                startCount = 0
            }
            // The name reads inverted: targetReached is false exactly for CLASS visits, which is
            // what lets syncing report true.
            targetReached = visit?.visitType != VisitType.CLASS
            value = computeSyncing()
        }
    }
    internal val isLoading = MutableLiveData(false)
    /**
     * Same object as isLoading, so any write to isLoading is what blocks the primary action.
     */
    private val isActionBlocked: LiveData<Boolean> = isLoading
    internal val isCancelLoading = MutableLiveData(false)
    private val isCancelBlocked: LiveData<Boolean> = isCancelLoading

    /**
     * Starts at empty_message and is recomputed by ActionLabelProvider after any of its four
     * sources changes; onPrimaryActionClicked switches on this value.
     */
    private val actionLabelResId = MediatorLiveData<Int>().apply {
        value = R.string.empty_message
        // The provider is built with these same references, so it always reads whatever the
        // callbacks set last; all start false.
        val isClassVisit = AtomicReference<Boolean?>(false)
        val enabled = AtomicReference<Boolean?>(false)
        val sync = AtomicReference<Boolean?>(false)
        val blocked = AtomicReference<Boolean?>(false)
        val isLiveStream = AtomicReference<Boolean?>(false)
        val actionLabelProvider = ActionLabelProvider(blocked, isClassVisit, isLiveStream, enabled, sync)
        addSource(visitState) { visit ->
            isClassVisit.set(visit?.visitType == VisitType.CLASS)
            isLiveStream.set(visit?.contentFormat is ContentFormat.Livestream)
            value = actionLabelProvider()
        }
        addSource(actionEnabled) { isEnabled ->
            enabled.set(!isEnabled)
            value = actionLabelProvider()
        }
        addSource(isSyncing) { isSync ->
            sync.set(isSync)
            value = actionLabelProvider()
        }
        addSource(isActionBlocked) { isBlocked ->
            blocked.set(isBlocked)
            value = actionLabelProvider()
        }
    }
    @SuppressLint("NullSafeMutableLiveData")
    private val actionLabelEvent = MediatorLiveData<Int?>().apply {
        value = null
        addSource(actionLabelResId, LiveStreamIconObserver(this))
    }
    /**
     * Each event pair keeps a mutable SingleLiveEvent for posting and a LiveData view that the
     * getters below expose.
     */
    private val navigationEvents = SingleLiveEvent<NavigationEvent>()
    private val navigation: LiveData<NavigationEvent> = navigationEvents
    internal val classActionEvents = SingleLiveEvent<ClassActionEvent>()
    private val classAction: LiveData<ClassActionEvent> = classActionEvents
    internal val liveStreamEvents = SingleLiveEvent<LiveStreamState>()
    private val liveStream: LiveData<LiveStreamState> = liveStreamEvents
    internal val cancelEvents = SingleLiveEvent<BookingCancelState>()
    private val cancelState: LiveData<BookingCancelState> = cancelEvents
    internal val confirmEvents = SingleLiveEvent<ConfirmDialogState>()
    private val confirmDialog: LiveData<ConfirmDialogState> = confirmEvents

    init {
        // Any non-success resource, such as loading or an error, posts 0, which keeps isSyncing
        // false; postValue is used because the flow may emit off the main thread, and collection
        // stops with viewModelScope.
        getSiteSettings()
            .asResource()
            .onEach { resource ->
                refreshCounter.postValue(
                    if (resource is Resource.Success) resource.data.classSignInWindowMin else 0
                )
            }
            .launchIn(viewModelScope)
    }

    fun setVisitState(visitState: NextVisitState) {
        // Uses setValue, so it must be called on the main thread.
        mutableVisitState.value = visitState
    }

    fun onNavigateClicked() {
        // Does nothing until a visit has been set.
        val visit = visitState.value ?: return
        navigationEvents.postValue(toNavigationEvent(visit))
    }

    /**
     * CLASS and WAITLIST route by bookingId, while APPOINTMENT routes by visitId.
     */
    private fun toNavigationEvent(state: NextVisitState): NavigationEvent = when (state.visitType) {
        VisitType.CLASS -> NavigationEvent.ClassDetails(state.bookingId, state.siteId)
        VisitType.WAITLIST -> NavigationEvent.WaitlistDetails(state.bookingId, state.siteId)
        VisitType.APPOINTMENT -> NavigationEvent.AppointmentDetails(state.visitId, state.siteId)
    }

    fun removeWaitlist() {
        val visit = visitState.value ?: return
        // Returns silently, without logging, unless the current action is a Waitlist action.
        val action = visit.visitAction as? VisitAction.Waitlist ?: return
        val waitlistId = action.waitlistId
        logRemoveWaitlist(BreadcrumbStatuses.started)

        val input = CancelWaitlistParam(
            waitlistId = waitlistId,
            siteId = visit.siteId.toString()
        )
        // A thrown error is caught and logged as failed; onCompletion clears isCancelLoading on
        // success, error or cancellation alike.
        cancelWaitlist(input)
            .asResource()
            .onEach(RemoveWaitlistAction(waitlistId, visit, this))
            .catch {
                logRemoveWaitlist(BreadcrumbStatuses.failed)
            }
            .onCompletion {
                isCancelLoading.postValue(false)
            }
            .launchIn(viewModelScope)
    }

    fun onPrimaryActionClicked() {
        // Ignores taps while isLoading is true, such as during check-in or while the livestream
        // link is built.
        if (isActionBlocked.value == true) return
        // Any other label, including empty_message, makes the tap a no-op.
        when (actionLabelResId.value) {
            R.string.view_details -> onNavigateClicked()
            R.string.class_check_in -> onCheckInClass()
            R.string.action_join_live_stream -> onLiveStreamClicked()
        }
    }

    fun onCancelClicked() {
        if (isCancelBlocked.value == true) return
        val visit = visitState.value ?: return
        // A CLASS visit carrying a Waitlist action asks for the waitlist confirm dialog instead of
        // the cancel dialog.
        if (visit.visitType == VisitType.CLASS && visit.visitAction is VisitAction.Waitlist) {
            confirmEvents.postValue(ConfirmDialogState.Waitlist)
            return
        }
        // The late-cancel flag is true only for CancelPolicy.LATE_CANCELLABLE.
        cancelEvents.postValue(BookingCancelState.Confirm(visit.cancelPolicy == CancelPolicy.LATE_CANCELLABLE))
    }

    fun onCancelConfirmed(isLateCancellation: Boolean) {
        val visit = visitState.value ?: return
        // WAITLIST visits also go through runCancelClass, which cancels by visitId.
        when (visit.visitType) {
            VisitType.CLASS,
            VisitType.WAITLIST -> runCancelClass(isLateCancellation)
            VisitType.APPOINTMENT -> runCancelAppointment(isLateCancellation)
        }
    }

    private fun onCheckInClass() {
        val visit = visitState.value ?: return
        // Only CLASS visits can check in; started is logged and isLoading set before CheckInAction
        // runs as the coroutine body with this visit and view model.
        if (visit.visitType != VisitType.CLASS) return
        logCheckIn(BreadcrumbStatuses.started)
        isLoading.postValue(true)
        viewModelScope.launch(block = CheckInAction(visit, this))
    }

    internal fun logCheckIn(status: StatusName) {
        logEvent(
            name = EventNames.checkinClientToClass,
            source = ScreenNames.classDetails,
            feature = FlowNames.classBooking,
            action = BreadcrumbActions.checkin,
            status = status
        )
    }

    internal fun logRemoveWaitlist(status: StatusName) {
        logEvent(
            name = EventNames.removeClientFromWaitlist,
            source = ScreenNames.home,
            feature = FlowNames.classBooking,
            action = BreadcrumbActions.removeWaitlist,
            status = status
        )
    }

    private fun onLiveStreamClicked() {
        // Checks run in order: empty url gives Unavailable, then ended gives Expired, then not
        // joinable gives Unavailable. An ended stream with an empty url reports Unavailable
        // because the url check comes first.
        viewModelScope.launch {
            val visit = visitState.value ?: return@launch
            val livestream = visit.contentFormat as? ContentFormat.Livestream ?: return@launch
            if (livestream.url.isEmpty()) {
                liveStreamEvents.postValue(LiveStreamState.Unavailable)
                return@launch
            }
            if (visit.isLiveStreamEnded) {
                liveStreamEvents.postValue(LiveStreamState.Expired)
                return@launch
            }
            if (!visit.isLiveStreamJoinable) {
                liveStreamEvents.postValue(LiveStreamState.Unavailable)
                return@launch
            }
            // isLoading is true only while the nonce url is built, which blocks
            // onPrimaryActionClicked meanwhile.
            isLoading.postValue(true)
            val urlWithNonce = buildUriWithNonce(livestream.url).toUri()
            liveStreamEvents.postValue(LiveStreamState.Ready(urlWithNonce))
            isLoading.postValue(false)
        }
    }

    /**
     * Re-reads the current visit, so it acts on whatever visit is set when the confirm arrives.
     */
    private fun runCancelClass(isLateCancellation: Boolean) {
        val visit = visitState.value ?: return
        logCancelClass(isLateCancellation, BreadcrumbStatuses.started)
        cancelClass(CancelClassParam(siteId = visit.siteId.toString(), visitId = visit.visitId))
            .asResource()
            .onEach(CancelClassAction(visit, this, isLateCancellation))
            .catch {
                logCancelClass(isLateCancellation, BreadcrumbStatuses.failed)
            }
            .onCompletion {
                isCancelLoading.postValue(false)
            }
            .launchIn(viewModelScope)
    }

    private fun runCancelAppointment(isLateCancellation: Boolean) {
        val visit = visitState.value ?: return
        logCancelAppointment(isLateCancellation, BreadcrumbStatuses.started)
        cancelAppointment(CancelAppointmentParam(appointmentId = visit.visitId, siteId = visit.siteId.toString()))
            .asResource()
            .onEach(CancelAppointmentAction(visit, this, isLateCancellation))
            .catch {
                logCancelAppointment(isLateCancellation, BreadcrumbStatuses.failed)
            }
            .onCompletion {
                isCancelLoading.postValue(false)
            }
            .launchIn(viewModelScope)
    }

    /**
     * The late flag picks lateCancelClient or earlyCancelClient; logCancelAppointment makes the
     * same split.
     */
    internal fun logCancelClass(isLateCancellation: Boolean, status: StatusName) {
        logEvent(
            name = EventNames.removeClientFromClass,
            source = ScreenNames.home,
            feature = FlowNames.classBooking,
            action = if (isLateCancellation) BreadcrumbActions.lateCancelClient else BreadcrumbActions.earlyCancelClient,
            status = status
        )
    }

    internal fun logCancelAppointment(isLateCancellation: Boolean, status: StatusName) {
        logEvent(
            name = EventNames.cancelAppointment,
            source = ScreenNames.home,
            feature = FlowNames.appointmentBooking,
            action = if (isLateCancellation) BreadcrumbActions.lateCancelClient else BreadcrumbActions.earlyCancelClient,
            status = status
        )
    }

    fun primaryActionVisibleData(): LiveData<Boolean> = isPrimaryActionVisible

    fun secondaryActionVisibleData(): LiveData<Boolean> = isSecondaryActionVisible

    fun actionLabelResIdData(): LiveData<Int> = labelResId

    fun liveStreamVisibleData(): LiveData<Boolean> = isLiveStreamVisible

    fun titleData(): LiveData<String> = title

    fun subtitleData(): LiveData<String> = subtitle

    fun visitStateData(): LiveData<NextVisitState> = visitState

    fun navigationData(): LiveData<NavigationEvent> = navigation

    /**
     * These three getters hand out the MediatorLiveData type itself rather than a read-only
     * LiveData.
     */
    fun actionEnabledData(): MediatorLiveData<Boolean> = actionEnabled

    fun actionLabelEventData(): MediatorLiveData<Int?> = actionLabelEvent

    fun primaryActionLabelData(): MediatorLiveData<Int> = actionLabelResId

    fun actionBlockedData(): LiveData<Boolean> = isActionBlocked

    fun cancelBlockedData(): LiveData<Boolean> = isCancelBlocked

    fun cancelStateData(): LiveData<BookingCancelState> = cancelState

    fun classActionData(): LiveData<ClassActionEvent> = classAction

    fun confirmDialogData(): LiveData<ConfirmDialogState> = confirmDialog

    fun liveStreamData(): LiveData<LiveStreamState> = liveStream

    /**
     * Builds a new mapped LiveData on every call; a missing visit or attendee list gives 0.
     */
    fun attendeeCountData(): LiveData<Int> = visitState.map { visit -> visit?.attendees?.size ?: 0 }
}
