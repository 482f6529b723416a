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
import app.analytics.event.model.EventDescriptions
import app.analytics.event.model.EventStatuses
import com.android.volley.NoConnectionError
import com.weldaza.fma.analytics.Analytics
import com.weldaza.fma.analytics.EventNames
import com.weldaza.fma.analytics.FlowNames
import com.weldaza.fma.analytics.ScreenNames
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.core.functional.Resource
import com.weldaza.fma.core.functional.SafeCall
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.functional.asResource
import com.weldaza.fma.core.functional.orFalse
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
import com.weldaza.fma.feature.book.presentation.mapper.toBookingAction
import com.weldaza.fma.feature.book.presentation.mapper.toClassDetailInfo
import com.weldaza.fma.feature.book.presentation.mapper.toPrimaryButtonText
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
import com.weldaza.fma.util.AnalyticsTracker
import com.weldaza.yogaroom.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.atomic.AtomicReference

class ClassDetailViewModel(
        internal val getClassDetails: GetClassDetails,
        private val getClassDetailsState: GetClassDetailsState,
        internal val getUserLoginStatus: UserLoginStatus,
        internal val getClientId: GetClientId,
        internal val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
        getLocationMode: GetLocationMode,
        getClassSettings: GetClassSettings,
        signInClient: SignInClient,
        getUserCalendars: GetUserCalendars,
        addClassesToCalendar: AddClassesToCalendar,
        internal val addClientToClass: AddClientToClass,
        internal val addClientToWaitlist: AddClientToWaitlist,
        internal val getVisitCancellationState: GetVisitCancellationState,
        private val cancelClass: CancelClass,
        private val cancelWaitlist: CancelWaitlist,
        internal val buildUriWithNonce: BuildUriWithNonce,
) : ViewModel() {

    /* State */
    internal val classData = MutableLiveData<ClassDetails>()
    internal val classSettings = MutableLiveData(ClassSettings.default())
    private val isEnrollmentEntity = MutableLiveData(false)
    private val calendarChecked = MutableLiveData<Boolean>()

    /* Events */
    internal val eventSource = SingleLiveEvent<BookingAction>()
    val events: LiveData<BookingAction> = eventSource

    internal val navigationSource = SingleLiveEvent<SubscriberClientRequiredInfoResult>()
    val navigationEvents: LiveData<SubscriberClientRequiredInfoResult> = navigationSource

    /* View Models */
    private val calendarEnabled = MediatorLiveData<Boolean>().apply {
        val isCalendarSettingEnabled = AtomicReference<Boolean?>(false)
        val isCalendarChecked = AtomicReference<Boolean?>(false)
        val update = CalendarEnabledLambda(isCalendarSettingEnabled, isCalendarChecked)
        addSource(classSettings, CalendarSettingsObserver(this, isCalendarSettingEnabled, update))
        addSource(calendarChecked, CalendarCheckedObserver(this, isCalendarChecked, update))
    }
    val calendarCoordinator = CalendarCoordinator(
            calendarEnabled,
            getUserCalendars,
            addClassesToCalendar
    )

    val loadingState = BookViewModel()
    val stateHolder = ClassBookingViewModel()

    val bookingActions = CheckInViewModel(signInClient)
    val classActions = ClassActionsViewModel()

    val snackbarState = EmptyViewModel()
    val messages = MutableLiveData<ClassDetailState>()

    /* Display Properties */
    val bookingMessageRes: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        val isEnrollment = AtomicReference<Boolean?>(false)
        val isSettingEnabled = AtomicReference<Boolean?>(false)
        val statusMessageRes = AtomicReference<Int?>(R.string.empty_message)
        val update = BookingMessageResLambda(isSettingEnabled, statusMessageRes)
        addSource(isEnrollmentEntity, EnrollmentStateObserver(this, isEnrollment, update))
        addSource(classSettings, BookingSettingsObserver(this, isSettingEnabled, isEnrollment, update))
        addSource(classData, StatusMessageObserver(this, statusMessageRes, update, this@ClassDetailViewModel))
    }
    val primaryButtonText: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        value = R.string.empty_message
        addSource(classData, EnrollmentMessageObserver(this, this@ClassDetailViewModel))
    }
    @SuppressLint("NullSafeMutableLiveData")
    val primaryButtonIcon: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        value = null
        addSource(primaryButtonText, LiveStreamIconObserver(this))
    }
    val classMessage: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        value = R.string.empty_message
        addSource(classData, ClassMessageObserver(this, this@ClassDetailViewModel))
    }

    val hasError = MutableLiveData(false)
    val isLocationVisible = MutableLiveData(false)

    /* Bookable Class Attributes */
    val isStaffVisible: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val hasStaff = AtomicReference<Boolean?>(false)
        val isStaffSettingEnabled = AtomicReference<Boolean?>(false)
        val update = StaffSettingVisibility(isStaffSettingEnabled, hasStaff)
        addSource(classData, ClassPaymentObserver(this, hasStaff, update))
        addSource(classSettings, BookingStateObserver2(this, isStaffSettingEnabled, update))
    }

    val isCheckInVisible: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val isCheckInAvailable = AtomicReference<Boolean?>(false)
        val checkInWindow = AtomicReference<Int?>(0)
        val minutesUntilStart = AtomicReference<Int?>(-1)
        val isCheckedIn = AtomicReference<Boolean?>(false)
        val update = CheckInWindowLambda(isCheckInAvailable, checkInWindow, isCheckedIn, minutesUntilStart)
        addSource(classSettings, CheckInWindowObserver(this, checkInWindow, update))
        addSource(classData, ClassTimeObserver(this, isCheckInAvailable, minutesUntilStart, isCheckedIn, update))
    }

    val isPriceVisible: LiveData<Boolean> = classData.map { it != null }

    val isSignUpEnabled: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val isBookingEnabled = AtomicReference<Boolean?>(false)
        val isWaitlistEnabled = AtomicReference<Boolean?>(false)
        val canSignUp = AtomicReference<Boolean?>(false)
        val isEnrollment = AtomicReference<Boolean?>(false)
        val update = SignUpEnabledLambda(isEnrollment, isWaitlistEnabled, isBookingEnabled, canSignUp)
        addSource(isEnrollmentEntity, BooleanStateObserver(this, isEnrollment, update))
        addSource(classData, SignUpEnabledObserver(this, canSignUp, update, this@ClassDetailViewModel))
        addSource(classSettings, BookingStateObserver(this, isBookingEnabled, isWaitlistEnabled, update))
    }

    val isPrimaryButtonVisible: LiveData<Boolean> = classData.map {
        it == null || it.toPrimaryButtonText(getUserLoginStatus.isLoggedIn()) != R.string.empty_message
    }

    val isBookMultipleEnabled: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val isBookMultipleSettingEnabled = AtomicReference<Boolean?>(false)
        val isWaitlistSettingEnabled = AtomicReference<Boolean?>(false)
        val isClassBookable = AtomicReference<Boolean?>(false)
        val isClassWaitlistable = AtomicReference<Boolean?>(false)
        val isEnrollment = AtomicReference<Boolean?>(false)
        val update = BookMultipleEnabledLambda(
                isWaitlistSettingEnabled,
                isBookMultipleSettingEnabled,
                isClassBookable,
                isClassWaitlistable
        )
        addSource(
                classSettings,
                BookableStateObserver(this, isBookMultipleSettingEnabled, isWaitlistSettingEnabled, isEnrollment, update)
        )
        addSource(classData, ClassStatusObserver(this, isClassBookable, isClassWaitlistable, update))
        addSource(isEnrollmentEntity, BooleanFlagObserver(this, isEnrollment, update))
    }

    val isLoading = MutableLiveData(false)

    /* Class Details */
    val isClassInfoVisible: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val isInfoSettingEnabled = AtomicReference<Boolean?>(false)
        val hasClassInfo = AtomicReference<Boolean?>(false)
        val update = ClassInfoVisibilityLambda(isInfoSettingEnabled, hasClassInfo)
        addSource(classSettings, ClassInfoSettingObserver(this, isInfoSettingEnabled, update))
        addSource(classData, ClassInfoDataObserver(this, hasClassInfo, update))
    }
    val classInfoText: LiveData<String> = classSettings.map { it.toString() }

    init {
        getLocationMode().asResource()
                .onEach { result ->
                    val isSingleLocation = when (result) {
                        is Resource.Success -> result.data.isSingleLocation
                        is Resource.Error -> {
                            Timber.e(result.error, "Error fetching location mode.")
                            false
                        }
                    }
                    isLocationVisible.postValue(!isSingleLocation)
                }
                .launchIn(viewModelScope)

        getClassSettings().asResource()
                .onEach { result ->
                    val settings = when (result) {
                        is Resource.Success -> result.data
                        is Resource.Error -> {
                            Timber.e(
                                    result.error,
                                    "Error fetching class settings. Emitting default values "
                            )
                            ClassSettings.default()
                        }
                    }
                    calendarCoordinator.setSettings(settings)
                    loadingState.setSettings(settings)
                    classSettings.postValue(settings)
                }
                .launchIn(viewModelScope)
    }

    internal fun joinLiveStreamClicked(liveStreamUri: Uri) {
        viewModelScope.launch {
            isLoading.postValue(true)
            val uriWithNonce = buildUriWithNonce.execute(liveStreamUri.toString())
            eventSource.postValue(BookingAction.LiveStreamAction.LiveStream(uriWithNonce.toUri()))
            isLoading.postValue(false)
        }
    }

    internal fun logBookingEvent(status: String) {
        Analytics.logSimpleEvent(
                EventNames.bookClass,
                ScreenNames.classDetails,
                FlowNames.classBooking,
                EventDescriptions.bookClass,
                status
        )
    }

    internal fun logCancelEvent(isLate: Boolean, status: String) {
        Analytics.logSimpleEvent(
                EventNames.cancelClass,
                ScreenNames.classDetails,
                FlowNames.classBooking,
                if (isLate) EventDescriptions.lateCancel else EventDescriptions.earlyCancel,
                status
        )
    }

    internal fun logLeaveWaitlistEvent(status: String) {
        Analytics.logSimpleEvent(
                EventNames.leaveWaitlist,
                ScreenNames.classDetails,
                FlowNames.classBooking,
                EventDescriptions.leaveWaitlist,
                status
        )
    }

    internal fun executeBookingAction(classEntity: ClassDetails? = null) {
        val safeClassEntity = classEntity ?: classData.value ?: return
        logBookingEvent(EventStatuses.started)
        viewModelScope.launch(block = BookingActionCoroutine(this, safeClassEntity))
    }

    private fun executeLiveStreamAction() {
        val safeClassEntity = classData.value ?: return
        viewModelScope.launch {
            when (val action = safeClassEntity.toBookingAction()) {
                is BookingAction.LiveStreamAction.LiveStream -> joinLiveStreamClicked(action.uri)
                BookingAction.LiveStreamAction.NotBookable,
                BookingAction.LiveStreamAction.Bookable -> eventSource.postValue(action)
                else -> Unit
            }
        }
    }

    fun cancelBooking() {
        val value = classData.value ?: return
        val siteId = value.location.id
        if (value.status as? ClassStatus.Waitlisted != null) {
            logLeaveWaitlistEvent(EventStatuses.started)
            isLoading.postValue(true)
            cancelWaitlist(
                    CancelWaitlistParam(
                            (value.status as ClassStatus.Waitlisted).waitlistId,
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
        isEnrollmentEntity.value = isEnrollment
        calendarCoordinator.setEnrollment(isEnrollment)
        getClassDetailsState(ClassDetailsParams(id, siteId))
                .onStart {
                    isLoading.postValue(true)
                    hasError.postValue(false)
                }
                .asResource()
                .onEach { result ->
                    isLoading.postValue(false)
                    when (result) {
                        is Resource.Success -> {
                            val classEntity = result.data.classDetails
                            classData.value = classEntity
                            calendarCoordinator.setClassDetails(classEntity)
                            loadingState.setDescription(classEntity.description)
                            stateHolder.setLocation(classEntity.location)
                            classActions.setClassDetails(classEntity)
                            if (classEntity.status is ClassStatus.Booked) {
                                bookingActions.setBookedStatus(
                                        classEntity.status as ClassStatus.Booked,
                                        classEntity.location.id.toString()
                                )
                            }
                            onLoaded?.invoke(classEntity)
                        }
                        is Resource.Error -> {
                            if (result.error !is NetworkException && result.error !is NoConnectionError) {
                                snackbarState.show(
                                        EmptyViewData(
                                                message = R.string.class_detail_loading_error,
                                                isAutoClear = true
                                        )
                                )
                            } else {
                                snackbarState.hide()
                            }
                            hasError.postValue(true)
                        }
                    }
                }
                .launchIn(viewModelScope)
    }

    fun reloadAndBookClass() {
        val value = classData.value ?: return
        val siteId = value.location.id
        val id = value.id
        val isEnrollment = isEnrollmentEntity.value ?: false
        loadClass(id, siteId, isEnrollment) {
            executeBookingAction(it)
        }
    }

    fun loadAndPerformPrimaryAction() {
        val value = classData.value ?: return
        val siteId = value.location.id
        val id = value.id
        val isEnrollment = isEnrollmentEntity.value ?: false
        loadClass(id, siteId, isEnrollment) {
            performPrimaryAction()
        }
    }

    fun performPrimaryAction() {
        if (getUserLoginStatus.isLoggedIn()) {
            when (primaryButtonText.value) {
                R.string.action_book,
                R.string.class_waitlist_button -> executeBookingAction()
                R.string.action_join_live_stream -> executeLiveStreamAction()
            }
        } else {
            eventSource.postValue(BookingAction.Navigation.Login)
        }
    }

    internal suspend fun requestWaitList(data: ClassDetails, siteId: Long) {
        val result = SafeCall.execute {
            addClientToWaitlist.execute(AddClientToWaitlistParams(data.id))
        }
        when (result) {
            is Resource.Success -> {
                logBookingEvent(EventStatuses.success)
                AnalyticsTracker.getInstance().logEvent(
                        "CrossRegionalWaitlistClientsToClasses",
                        mapOf("classID" to data.id.toString())
                )
                eventSource.postValue(BookingAction.Navigation.JoinWaitlist(data))
            }
            is Resource.Error -> {
                logBookingEvent(EventStatuses.failure)
                AnalyticsTracker.getInstance().logEvent(
                        "CrossRegionalAddClientsToClasses",
                        mapOf(
                                "classID" to data.id.toString(),
                                "errorMessage" to result.error.message.toString(),
                                "isWaitList" to (data.status is ClassStatus.Waitlistable).toString()
                        )
                )
                messages.postValue(ClassDetailState.BookingError)
                loadClass(data.id, siteId, isEnrollmentEntity.value.orFalse())
            }
        }
    }

    fun performSecondaryAction() {
        val value = classData.value ?: return
        if (getUserLoginStatus.isLoggedIn()) {
            when (value.status) {
                is ClassStatus.Available,
                is ClassStatus.RequiresPayment -> {
                    eventSource.postValue(BookingAction.Navigation.ShowPricingOptions(value))
                }
                is ClassStatus.Booked -> {
                    viewModelScope.launch(block = SecondaryActionFunction(this, value))
                }
                is ClassStatus.Waitlisted -> {
                    eventSource.postValue(BookingAction.Navigation.WaitlistDetails)
                }
                else -> {
                    Timber.d("Secondary Action triggered with nothing to do")
                }
            }
        } else {
            eventSource.postValue(BookingAction.Navigation.Login)
        }
    }

    fun setCalendarChecked(value: Boolean) {
        calendarChecked.postValue(value)
    }

    fun getClassDetailInfo(): ClassDetailInfo? {
        return classData.value?.toClassDetailInfo()
    }

    internal suspend fun bookClass(data: ClassDetails, siteId: Long) {
        val result = SafeCall.execute {
            addClientToClass.execute(AddClientToClassParams(data.id))
        }
        when (result) {
            is Resource.Success -> {
                logBookingEvent(EventStatuses.success)
                AnalyticsTracker.getInstance().logEvent(
                        "CrossRegionalAddClientsToClasses",
                        mapOf("classID" to data.id.toString())
                )
                when (val classResult = SafeCall.execute(BookedClassLoader(this, data))) {
                    is Resource.Success -> {
                        eventSource.postValue(
                                BookingAction.Navigation.ClassBooked(
                                        classResult.data,
                                        calendarEnabled.value ?: false
                                )
                        )
                    }
                    is Resource.Error -> {
                        eventSource.postValue(
                                BookingAction.Navigation.ClassBooked(
                                        data,
                                        calendarEnabled.value ?: false
                                )
                        )
                    }
                }
            }
            is Resource.Error -> {
                logBookingEvent(EventStatuses.failure)
                AnalyticsTracker.getInstance().logEvent(
                        "CrossRegionalAddClientsToClasses",
                        mapOf(
                                "classID" to data.id.toString(),
                                "errorMessage" to result.error.message.toString(),
                                "isWaitList" to (data.status is ClassStatus.Waitlistable).toString()
                        )
                )
                messages.postValue(ClassDetailState.BookingError)
                loadClass(data.id, siteId, isEnrollmentEntity.value.orFalse())
            }
        }
    }

    fun cancelEnrollment(isLate: Boolean) {
        val value = classData.value ?: return
        val siteId = value.location.id
        isLoading.postValue(true)
        if (value.status as? ClassStatus.Booked != null) {
            logCancelEvent(isLate, EventStatuses.started)
            cancelClass(
                    CancelClassParam(
                            siteId.toString(),
                            (value.status as ClassStatus.Booked).visitId
                    )
            )
                    .asResource()
                    .onEach(CancelClassContinuation(this, isLate, siteId, value))
                    .launchIn(viewModelScope)
        }
    }
}
