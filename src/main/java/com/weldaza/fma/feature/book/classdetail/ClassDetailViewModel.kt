/*
 * Backs the class detail screen: it loads one class and the studio's class settings, then derives
 * display flags, labels and resource ids from three state holders, classData, classSettings and
 * isEnrollmentEntity. Each derived MediatorLiveData has its sources write into shared holders
 * (AtomicReference or Ref) and then recompute from all of them, so a flag reflects the latest
 * value of every input no matter which input changed. User actions such as booking, joining or
 * leaving a waitlist, cancelling and opening a live stream run as coroutines or flows in
 * viewModelScope. They log breadcrumb events and report outcomes through one-shot events and the
 * messages holder. Most actions return early until loadClass has stored a class in classData.
 */
package com.weldaza.fma.feature.book.classdetail

import android.annotation.SuppressLint
import android.net.Uri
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
import com.android.volley.NoConnectionError
import com.weldaza.fma.analytics.logEvent
import com.weldaza.fma.analytics.EventNames
import com.weldaza.fma.analytics.FlowNames
import com.weldaza.fma.analytics.ScreenNames
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.api.asResource
import com.weldaza.fma.feature.book.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.interactor.AddClientToClass
import com.weldaza.fma.feature.book.interactor.AddClientToWaitlist
import com.weldaza.fma.feature.book.interactor.GetClassDetails
import com.weldaza.fma.feature.book.interactor.GetClassDetailsState
import com.weldaza.fma.feature.book.interactor.GetClassSettings
import com.weldaza.fma.feature.book.interactor.GetUserCalendars
import com.weldaza.fma.feature.book.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.interactor.SignInClient
import com.weldaza.fma.feature.book.domain.interactor.model.ClassSettings
import com.weldaza.fma.feature.book.domain.interactor.params.AddClientToClassParams
import com.weldaza.fma.feature.book.domain.interactor.params.AddClientToWaitlistParams
import com.weldaza.fma.feature.book.domain.interactor.params.ClassDetailsParams
import com.weldaza.fma.feature.book.dialog.BookingAction
import com.weldaza.fma.feature.book.dialog.ClassDetailInfo
import com.weldaza.fma.feature.book.dialog.ClassDetailState
import com.weldaza.fma.feature.book.mapping.toStreamAction
import com.weldaza.fma.feature.book.mapping.toShareView
import com.weldaza.fma.feature.book.mapping.toPrimaryButtonLabel
import com.weldaza.fma.feature.navigation.interactor.GetClientId
import com.weldaza.fma.feature.navigation.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.navigation.results.SubscriberClientRequiredInfoResult
import com.weldaza.fma.feature.profile.interactor.CancelClass
import com.weldaza.fma.feature.profile.interactor.CancelWaitlist
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.feature.profile.params2.CancelClassParam
import com.weldaza.fma.feature.profile.params2.CancelWaitlistParam
import com.weldaza.fma.feature.video.interactor.BuildUriWithNonce
import com.weldaza.fma.emptyview.EmptyViewData
import com.weldaza.fma.emptyview.viewmodel.EmptyViewModel
import com.weldaza.fma.support.AnalyticsTracker
import com.weldaza.yogaroom.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

/**
 * Constructor parameters without val (location mode, class settings, sign-in, calendars) are used
 * only while the properties are initialized. The internal vals are also reachable by the helper
 * observers and coroutine blocks that receive this view model.
 */
class ClassDetailViewModel(
        internal val getClassDetails: GetClassDetails,
        private val getClassDetailsState: GetClassDetailsState,
        internal val getUserLoginStatus: UserLoginStatus,
        internal val clientId: GetClientId,
        internal val subscriberInfoCheck: GetSubscriberClientHasRequiredInfo,
        getLocationMode: GetLocationMode,
        getClassSettings: GetClassSettings,
        signInClient: SignInClient,
        getUserCalendars: GetUserCalendars,
        addClassesToCalendar: AddClassesToCalendar,
        internal val addClientToClass: AddClientToClass,
        internal val addClientToWaitlist: AddClientToWaitlist,
        internal val visitCancellationState: GetVisitCancellationState,
        private val cancelClass: CancelClass,
        private val cancelWaitlist: CancelWaitlist,
        internal val buildUriWithNonce: BuildUriWithNonce,
) : ViewModel() {

    /* State */
    internal val classData = MutableLiveData<ClassDetails>()
    /**
     * Seeded with defaults so every mediator that combines settings has a non-null value to read
     * before the real settings arrive from init.
     */
    internal val classSettings = MutableLiveData(ClassSettings.default())
    /**
     * Written only by loadClass, and read back by the reload methods so a reload keeps the same
     * enrollment mode.
     */
    private val isEnrollmentEntity = MutableLiveData(false)
    /**
     * Has no initial value and changes only through setCalendarChecked.
     */
    private val calendarChecked = MutableLiveData<Boolean>()

    /* Events */
    internal val eventSource = SingleLiveEvent<BookingAction>()
    /**
     * Exposed as plain LiveData so the view can observe booking actions but cannot post them.
     */
    val events: LiveData<BookingAction> = eventSource

    /**
     * Posted to only by collaborators outside this class body, since no method here writes it.
     */
    internal val navigationSource = SingleLiveEvent<SubscriberClientRequiredInfoResult>()
    val navigationEvents: LiveData<SubscriberClientRequiredInfoResult> = navigationSource

    /* View Models */
    private val calendarEnabled = MediatorLiveData<Boolean>().apply {
        // Both inputs start false, and the == true comparison treats a null from either source as
        // off. Example: addToCalendarEnabled is true but no checkbox value has arrived, so the
        // result is false.
        val isCalendarSettingEnabled = AtomicReference<Boolean?>(false)
        val isCalendarChecked = AtomicReference<Boolean?>(false)
        val update = { isCalendarSettingEnabled.get() == true && isCalendarChecked.get() == true }
        addSource(classSettings) { isCalendarSettingEnabled.set(it.addToCalendarEnabled); value = update() }
        addSource(calendarChecked) { isCalendarChecked.set(it); value = update() }
    }
    /**
     * Receives this flag now, settings from init, and class details and enrollment from loadClass,
     * so its state depends on all three arriving.
     */
    val calendarCoordinator = CalendarCoordinator(
            calendarEnabled,
            getUserCalendars,
            addClassesToCalendar
    )

    val loadingState = BookViewModel()
    /**
     * Gets the location and class details again on every successful load.
     */
    val stateHolder = ClassBookingViewModel()

    /**
     * Told about the selected class only when the loaded status is a ClassState.
     */
    val bookingActions = ClassCheckedInViewModel(signInClient)

    val snackbarState = EmptyViewModel()
    /**
     * Receives AddClientError after a failed booking or waitlist join, just before the class is
     * reloaded.
     */
    val messages = MutableLiveData<ClassDetailState>()

    /* Display Properties */
    val bookingMessageRes: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        // isEnrollment is not passed to the update lambda. It only decides which settings switch
        // is copied into isSettingEnabled.
        val isEnrollment = AtomicReference<Boolean?>(false)
        val isSettingEnabled = AtomicReference<Boolean?>(false)
        // Starts at empty_message until StatusMessageObserver writes a status message for a loaded
        // class.
        val statusMessageRes = AtomicReference<Int?>(R.string.empty_message)
        val update = BookingMessageResLambda(isSettingEnabled, statusMessageRes)
        addSource(isEnrollmentEntity) { isEnrollment.set(it); value = update() }
        addSource(classSettings) {
            // The switch is chosen with the enrollment flag as it stands when settings emit. A
            // later enrollment change alone recomputes with the old switch until classSettings
            // emits again.
            isSettingEnabled.set(if (isEnrollment.get() == true) it.enrollmentMobileSignUpEnabled else it.mobileSignUpEnabled)
            value = update()
        }
        addSource(classData, StatusMessageObserver(this, statusMessageRes, update, this@ClassDetailViewModel))
    }
    val primaryButtonText: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        // Starting at empty_message means performPrimaryAction matches none of its labels until a
        // class has been loaded.
        value = R.string.empty_message
        addSource(classData, EnrollmentMessageObserver(this, this@ClassDetailViewModel))
    }
    @SuppressLint("NullSafeMutableLiveData")
    val primaryButtonIcon: MediatorLiveData<Int?> = MediatorLiveData<Int?>().apply {
        value = null
        // Derived from the label rather than from the class, so the icon stays null until
        // primaryButtonText emits.
        addSource(primaryButtonText, LiveStreamIconObserver(this))
    }
    val classMessage: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        value = R.string.empty_message
        addSource(classData, ClassMessageObserver(this, this@ClassDetailViewModel))
    }

    /**
     * Cleared when a load starts and set after a failed load.
     */
    val hasError = MutableLiveData(false)
    /**
     * Stays false until location mode resolves, and is true only when the business is not
     * single-location.
     */
    val isLocationVisible = MutableLiveData(false)

    /* Bookable Class Attributes */
    val isStaffVisible: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Both holders start false. StaffSettingVisibility reads them each time either source
        // emits.
        val hasStaff = AtomicReference<Boolean?>(false)
        val isStaffSettingEnabled = AtomicReference<Boolean?>(false)
        val update = StaffSettingVisibility(isStaffSettingEnabled, hasStaff)
        addSource(classData, ClassPaymentObserver(this, hasStaff, update))
        addSource(classSettings, BookingStateObserver2(this, isStaffSettingEnabled, update))
    }

    val isCheckInVisible: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Ref holders default to false and 0, except minutesUntilStart, which starts at -1 until
        // ClassTimeObserver writes it.
        val isBooked = Ref.BooleanRef()
        val checkInWindow = Ref.IntRef()
        val minutesUntilStart = Ref.IntRef().apply { element = -1 }
        val isInProgress = Ref.BooleanRef()
        val update = CheckInWindowLambda(isBooked, checkInWindow, isInProgress, minutesUntilStart)
        // The settings source supplies checkInWindow. The class source supplies the booked state,
        // the time until start and the in-progress state. All four feed one CheckInWindowLambda.
        addSource(classSettings, CheckInWindowObserver(this, checkInWindow, update))
        addSource(classData, ClassTimeObserver(this, isBooked, minutesUntilStart, isInProgress, update))
    }

    /**
     * True whenever classData holds a class.
     */
    val isPriceVisible: LiveData<Boolean> = classData.map { it != null }

    val isSignUpEnabled: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // The four flags default to false. They are filled by separate observers on enrollment,
        // class data and settings before SignUpEnabledLambda combines them.
        val isEnrollment = Ref.BooleanRef()
        val isEnrollmentSignUpEnabled = Ref.BooleanRef()
        val isClassSignUpEnabled = Ref.BooleanRef()
        val isMessage = Ref.BooleanRef()
        val update = SignUpEnabledLambda(isEnrollment, isEnrollmentSignUpEnabled, isClassSignUpEnabled, isMessage)
        addSource(isEnrollmentEntity, BooleanStateObserver(this, isEnrollment, update))
        addSource(classData, SignUpEnabledObserver(this, isMessage, update, this@ClassDetailViewModel))
        addSource(classSettings, BookingStateObserver(this, isEnrollmentSignUpEnabled, isClassSignUpEnabled, update))
    }

    /**
     * Before any class loads the button shows. After a load it hides only when the label for the
     * current login state is empty_message. Example: a label of action_book keeps it visible.
     */
    val isPrimaryButtonVisible: LiveData<Boolean> = classData.map {
        it == null || it.toPrimaryButtonLabel(getUserLoginStatus.isAuthenticated()) != R.string.empty_message
    }

    val isBookMultipleEnabled: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Holders default to false. Settings fill isFitmetrix, isBookable and
        // isBookedOrWaitlisted, and class data fills isClassOpen and isBookedOrWaitlisted, so both
        // sources write the shared booked flag.
        val isClassOpen = Ref.BooleanRef()
        val isFitmetrix = Ref.BooleanRef()
        val isBookable = Ref.BooleanRef()
        val isBookedOrWaitlisted = Ref.BooleanRef()
        val isEnrollment = AtomicReference<Boolean?>(false)
        val update = BookMultipleEnabledLambda(isClassOpen, isFitmetrix, isBookable, isBookedOrWaitlisted)
        addSource(classSettings, BookableStateObserver(this, isFitmetrix, isBookable, isBookedOrWaitlisted, update))
        addSource(classData, ClassStatusObserver(this, isClassOpen, isBookedOrWaitlisted, update))
        addSource(isEnrollmentEntity, BooleanFlagObserver(this, isEnrollment, update))
    }

    /**
     * Shared busy flag. It is raised around loads, nonce building and cancellations, and cleared
     * by each flow's result handler.
     */
    val cancelling = MutableLiveData(false)

    /* Class Details */
    val isClassInfoVisible: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val isInfoSettingEnabled = AtomicReference<Boolean?>(false)
        val hasClassInfo = AtomicReference<Boolean?>(false)
        // Info shows only when the setting allows it and the description has non-blank text. A
        // null class or a blank description gives false.
        val update = { isInfoSettingEnabled.get() == true && hasClassInfo.get() == true }
        addSource(classSettings) { isInfoSettingEnabled.set(it.showClassInfo); value = update() }
        addSource(classData) { hasClassInfo.set(it?.classDescription?.isNotBlank() == true); value = update() }
    }
    /**
     * A missing description becomes an empty string, so observers never receive null.
     */
    val classInfoText: LiveData<String> = classData.map { it?.classDescription.orEmpty() }

    init {
        // Each emission is wrapped as a Resource, so failures arrive as values instead of ending
        // the collection.
        getLocationMode().asResource()
                .onEach { result ->
                    val isSingleLocation = when (result) {
                        is Resource.Success -> result.data.isSingleLocation
                        is Resource.Failure -> {
                            // On failure the mode is treated as single-location, which keeps the
                            // location hidden.
                            Timber.e(result.error, "Error fetching location mode.")
                            false
                        }
                    }
                    // postValue is used because the collector writes from the flow rather than
                    // through setValue.
                    isLocationVisible.postValue(!isSingleLocation)
                }
                .launchIn(viewModelScope)

        // On failure, defaults are substituted so the screen still renders with standard settings.
        getClassSettings().asResource()
                .onEach { result ->
                    val settings = when (result) {
                        is Resource.Success -> result.data
                        is Resource.Failure -> {
                            Timber.e(
                                    result.error,
                                    "Error fetching class settings. Emitting default values "
                            )
                            ClassSettings.default()
                        }
                    }
                    // The coordinator and loadingState get the settings before classSettings is
                    // posted, because posting happens later on the main thread.
                    calendarCoordinator.setSettings(settings)
                    loadingState.setSettings(settings)
                    classSettings.postValue(settings)
                }
                .launchIn(viewModelScope)
    }

    internal fun joinLiveStreamClicked(liveStreamUri: Uri) {
        // cancelling stays true while buildUriWithNonce runs, so the view can show progress until
        // the nonce URI is ready.
        viewModelScope.launch {
            cancelling.postValue(true)
            val uriWithNonce = buildUriWithNonce(liveStreamUri.toString())
            // The nonce URI comes back as a string and is parsed back into a Uri for the event.
            eventSource.postValue(BookingAction.LiveStream.OpenLiveStream(uriWithNonce.toUri()))
            cancelling.postValue(false)
        }
    }

    internal fun reportBreadcrumb(status: StatusName) {
        // Used for the start, completion and failure of both booking and waitlist joins, under the
        // addClient action.
        logEvent(
                name = EventNames.addClientToClass,
                source = ScreenNames.classDetails,
                feature = FlowNames.classBooking,
                action = BreadcrumbActions.addClient,
                status = status
        )
    }

    /**
     * The same removal event name is used for both cases. Only the action changes between late and
     * early cancellation.
     */
    internal fun reportCancelStatus(isLate: Boolean, status: StatusName) {
        logEvent(
                name = EventNames.removeClientFromClass,
                source = ScreenNames.classDetails,
                feature = FlowNames.classBooking,
                action = if (isLate) BreadcrumbActions.lateCancelClient else BreadcrumbActions.earlyCancelClient,
                status = status
        )
    }

    internal fun reportWaitlistBreadcrumb(status: StatusName) {
        logEvent(
                name = EventNames.removeClientFromWaitlist,
                source = ScreenNames.classDetails,
                feature = FlowNames.classBooking,
                action = BreadcrumbActions.removeWaitlist,
                status = status
        )
    }

    internal fun executeBookingAction(classEntity: ClassDetails? = null) {
        // An entity passed in, as after a reload, takes precedence over the stored one. With
        // neither present, nothing is logged or launched.
        val safeClassEntity = classEntity ?: classData.value ?: return
        reportBreadcrumb(BreadcrumbStatuses.started)
        // BookingActionCoroutine receives this view model and the entity. The started breadcrumb
        // is logged before it runs.
        viewModelScope.launch(block = BookingActionCoroutine(this, safeClassEntity))
    }

    private fun executeLiveStreamAction() {
        val safeClassEntity = classData.value ?: return
        viewModelScope.launch {
            // A Stream result opens the live stream, Unavailable reports too early and NoStream
            // reports ended. Any other action is ignored.
            when (val action = safeClassEntity.toStreamAction()) {
                is BookingAction.StreamAction.Stream -> joinLiveStreamClicked(action.uri)
                BookingAction.StreamAction.Unavailable -> eventSource.postValue(BookingAction.LiveStream.LiveStreamTooEarly)
                BookingAction.StreamAction.NoStream -> eventSource.postValue(BookingAction.LiveStream.LiveStreamEnded)
                else -> Unit
            }
        }
    }

    fun cancelBooking() {
        // Acts only on a loaded class whose status is LiveStreamStatus, because the waitlist entry
        // id is read from that status. Other statuses leave everything unchanged.
        val value = classData.value ?: return
        val siteId = value.location.siteId.toLong()
        if (value.status as? ClassStatus.LiveStreamStatus != null) {
            reportWaitlistBreadcrumb(BreadcrumbStatuses.started)
            cancelling.postValue(true)
            // siteId is converted to Long and back to a string for the request. Results go to
            // LeaveWaitlistCoroutine along with the class and siteId.
            cancelWaitlist(
                    CancelWaitlistParam(
                            (value.status as ClassStatus.LiveStreamStatus).waitlistEntryId,
                            siteId.toString()
                    )
            )
                    .asResource()
                    .onEach(LeaveWaitlistCoroutine(this, value, siteId))
                    .launchIn(viewModelScope)
        }
    }

    fun loadClass(
            id: Long,
            siteId: Long,
            isEnrollment: Boolean,
            onLoaded: ((ClassDetails) -> Unit)? = null
    ) {
        // Set synchronously before the request, so enrollment-driven flags update right away.
        // Using value here requires a main-thread caller.
        isEnrollmentEntity.value = isEnrollment
        calendarCoordinator.setEnrollment(isEnrollment)
        getClassDetailsState(ClassDetailsParams(id, siteId))
                .onStart {
                    // onStart runs before the first emission, so the busy flag and error reset are
                    // visible while the request is in flight.
                    cancelling.postValue(true)
                    hasError.postValue(false)
                }
                .asResource()
                .onEach { result ->
                    cancelling.postValue(false)
                    // The busy flag is cleared for both success and failure before the result is
                    // handled.
                    when (result) {
                        is Resource.Success -> {
                            val classEntity = result.data.classDetails
                            // Assigned with value rather than postValue, so active derived values
                            // such as primaryButtonText recompute before onLoaded runs below.
                            classData.value = classEntity
                            calendarCoordinator.setClassDetails(classEntity)
                            loadingState.setDescription(classEntity.classDescription)
                            stateHolder.setLocation(classEntity.location)
                            stateHolder.setClassDetails(classEntity)
                            loadingState.checkoutResult.value = classEntity.checkoutResult
                            // bookingActions is updated only for ClassState statuses. Other
                            // statuses leave its previous selection in place.
                            if (classEntity.status is ClassStatus.ClassState) {
                                bookingActions.updateSelectedClass(
                                        classEntity.status as ClassStatus.ClassState,
                                        classEntity.location.siteId.toString()
                                )
                            }
                            // Runs after all holders are updated, which is what the reload methods
                            // rely on.
                            onLoaded?.invoke(classEntity)
                        }
                        is Resource.Failure -> {
                            // Connection failures, NetworkException or NoConnectionError, get the
                            // standard network error view. Any other error gets a loading-error
                            // view with a refresh button.
                            if (result.error !is NetworkException && result.error !is NoConnectionError) {
                                snackbarState.setViewData(
                                        EmptyViewData(
                                                header = R.string.class_detail_loading_error,
                                                showRefreshButton = true
                                        )
                                )
                            } else {
                                snackbarState.showNetworkError()
                            }
                            hasError.postValue(true)
                        }
                    }
                }
                .launchIn(viewModelScope)
    }

    /**
     * Reloads the currently shown class with the same id, site and enrollment mode, then books
     * using the fresh entity passed to the callback rather than the stale one.
     */
    fun reloadAndBookClass() {
        val value = classData.value ?: return
        val siteId = value.location.siteId.toLong()
        val id = value.classId
        val isEnrollment = isEnrollmentEntity.value ?: false
        loadClass(id, siteId, isEnrollment) {
            executeBookingAction(it)
        }
    }

    /**
     * After the reload, performPrimaryAction reads the recomputed button label, so the action
     * matches the latest class state.
     */
    fun loadAndPerformPrimaryAction() {
        val value = classData.value ?: return
        val siteId = value.location.siteId.toLong()
        val id = value.classId
        val isEnrollment = isEnrollmentEntity.value ?: false
        loadClass(id, siteId, isEnrollment) {
            performPrimaryAction()
        }
    }

    fun performPrimaryAction() {
        // Unauthenticated users get a login event regardless of the label.
        if (getUserLoginStatus.isAuthenticated()) {
            // The label resource picks the action. Book and waitlist labels both go through
            // executeBookingAction, the live-stream label opens the stream, and any other label
            // does nothing.
            when (primaryButtonText.value) {
                R.string.action_book,
                R.string.class_waitlist_button -> executeBookingAction()
                R.string.action_join_live_stream -> executeLiveStreamAction()
            }
        } else {
            eventSource.postValue(BookingAction.Booking.Login)
        }
    }

    internal suspend fun joinWaitlist(data: ClassDetails, siteId: Long) {
        // ApiCaller.call wraps the request so success and failure come back as a Resource instead
        // of throwing here.
        val result = ApiCaller.call {
            addClientToWaitlist.execute(AddClientToWaitlistParams(data.classId))
        }
        when (result) {
            is Resource.Success -> {
                reportBreadcrumb(BreadcrumbStatuses.completed)
                // A successful waitlist join is tracked under its own waitlist event name.
                AnalyticsTracker.getInstance().trackEventWithParams(
                        "CrossRegionalWaitlistClientsToClasses",
                        mapOf("classID" to data.classId.toString())
                )
                eventSource.postValue(BookingAction.Booking.WaitlistJoined(data))
            }
            is Resource.Failure -> {
                reportBreadcrumb(BreadcrumbStatuses.failed)
                // The failure is tracked under the add-to-class event name, with isWaitList
                // telling the two failure cases apart.
                AnalyticsTracker.getInstance().trackEventWithParams(
                        "CrossRegionalAddClientsToClasses",
                        mapOf(
                                "classID" to data.classId.toString(),
                                "errorMessage" to result.error.message.toString(),
                                "isWaitList" to (data.status is ClassStatus.WaitlistStatus).toString()
                        )
                )
                messages.postValue(ClassDetailState.AddClientError)
                // Reloads the class after a failure so the screen shows its current status,
                // keeping the enrollment mode.
                loadClass(data.classId, siteId, isEnrollmentEntity.value ?: false)
            }
        }
    }

    fun performSecondaryAction() {
        val value = classData.value ?: return
        if (getUserLoginStatus.isAuthenticated()) {
            // Open and closed classes show class info. A ClassState runs SecondaryActionFunction
            // in a coroutine, and a live-stream waitlist asks to confirm leaving it.
            when (value.status) {
                is ClassStatus.OpenStatus,
                is ClassStatus.ClosedStatus -> {
                    eventSource.postValue(BookingAction.Booking.OpenClassInfo(value))
                }
                is ClassStatus.ClassState -> {
                    viewModelScope.launch(block = SecondaryActionFunction(this, value))
                }
                is ClassStatus.LiveStreamStatus -> {
                    eventSource.postValue(BookingAction.Booking.ShowLeaveWaitlist)
                }
                else -> {
                    // Any other status only logs at debug level.
                    Timber.d("Secondary Action triggered with nothing to do")
                }
            }
        } else {
            eventSource.postValue(BookingAction.Booking.Login)
        }
    }

    fun setCalendarChecked(value: Boolean) {
        // postValue lets this be called off the main thread, so calendarEnabled updates on a later
        // main-thread pass.
        calendarChecked.postValue(value)
    }

    fun getClassDetailInfo(): ClassDetailInfo? {
        // Null until a class has loaded.
        return classData.value?.toShareView()
    }

    internal suspend fun bookClass(data: ClassDetails, siteId: Long) {
        // Same Resource wrapping as joinWaitlist, with AddClientToClassParams built from the class
        // id alone.
        val result = ApiCaller.call {
            addClientToClass.execute(AddClientToClassParams(data.classId))
        }
        when (result) {
            is Resource.Success -> {
                reportBreadcrumb(BreadcrumbStatuses.completed)
                AnalyticsTracker.getInstance().trackEventWithParams(
                        "CrossRegionalAddClientsToClasses",
                        mapOf("classID" to data.classId.toString())
                )
                // After booking, BookedClassLoader fetches the class again so the success event
                // can carry its updated state.
                when (val classResult = ApiCaller.call(BookedClassLoader(this, data))) {
                    is Resource.Success -> {
                        eventSource.postValue(
                                BookingAction.Booking.BookingSuccess(
                                        classResult.data,
                                        calendarEnabled.value ?: false
                                )
                        )
                    }
                    is Resource.Failure -> {
                        // If the follow-up load fails, the booking still succeeded, so success is
                        // reported with the class data from before booking.
                        eventSource.postValue(
                                BookingAction.Booking.BookingSuccess(
                                        data,
                                        calendarEnabled.value ?: false
                                )
                        )
                    }
                }
            }
            is Resource.Failure -> {
                reportBreadcrumb(BreadcrumbStatuses.failed)
                AnalyticsTracker.getInstance().trackEventWithParams(
                        "CrossRegionalAddClientsToClasses",
                        mapOf(
                                "classID" to data.classId.toString(),
                                "errorMessage" to result.error.message.toString(),
                                "isWaitList" to (data.status is ClassStatus.WaitlistStatus).toString()
                        )
                )
                messages.postValue(ClassDetailState.AddClientError)
                // Reloads the class, as in joinWaitlist, so a failed booking leaves the screen
                // showing fresh state.
                loadClass(data.classId, siteId, isEnrollmentEntity.value ?: false)
            }
        }
    }

    fun cancelEnrollment(isLate: Boolean) {
        val value = classData.value ?: return
        val siteId = value.location.siteId.toLong()
        // The busy flag is raised before the status check. Only a ClassState status starts the
        // cancellation flow.
        cancelling.postValue(true)
        if (value.status as? ClassStatus.ClassState != null) {
            reportCancelStatus(isLate, BreadcrumbStatuses.started)
            // The ClassState id and site go into CancelClassParam. Results are handled by
            // CancelClassContinuation, which receives the late flag, site and class.
            cancelClass(
                    CancelClassParam(
                            siteId.toString(),
                            (value.status as ClassStatus.ClassState).id
                    )
            )
                    .asResource()
                    .onEach(CancelClassContinuation(this, isLate, siteId, value))
                    .launchIn(viewModelScope)
        }
    }
}
