package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.visit.CalendarItem
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.feature.book.domain.interactor.model.ClassSettings
import com.weldaza.fma.feature.book.domain.interactor.params.AddClassesToCalendarParams
import com.weldaza.fma.feature.book.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.interactor.GetUserCalendars
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Adds the class on the class details screen to a calendar of the device, when the studio allows it;
 * asks for the calendar permission when it is allowed and not yet given.
 */
class CalendarCoordinator(
    private val calendarEnabled: LiveData<Boolean>,
    private val getUserCalendars: GetUserCalendars,
    private val addClassesToCalendar: AddClassesToCalendar
) {
    /**
     * Null until setClassDetails; until then, addEvent does nothing and no permission request
     * fires.
     */
    private val classDetails = MutableLiveData<ClassDetails>()
    private var settings = ClassSettings.default()
    private var isEnrollment = false

    val title: LiveData<String> = classDetails.map { it.className }
    val permissionRequest = SingleLiveEvent<Unit>()

    init {
        // Keeps the calendar state computed: the booking reads its value.
        calendarEnabled.observeForever { }
    }

    fun setSettings(settings: ClassSettings) {
        this.settings = settings
        requestPermissionIfAllowed()
    }

    fun setEnrollment(isEnrollment: Boolean) {
        this.isEnrollment = isEnrollment
    }

    fun setClassDetails(details: ClassDetails) {
        classDetails.value = details
        requestPermissionIfAllowed()
    }

    /** Asks for the calendar once both the class and the studio's settings are in, whichever comes last. */
    private fun requestPermissionIfAllowed() {
        // A null calendar state counts as not given, so the request also fires before that state
        // is known. It fires again on every later setSettings or setClassDetails call while the
        // permission is still not given.
        if (classDetails.value != null && settings.addToCalendarEnabled && calendarEnabled.value != true) {
            permissionRequest.value = Unit
        }
    }

    /** Hands the device's calendars to [onCalendars] once they are read. */
    fun observeCalendars(onCalendars: (List<CalendarItem>) -> Unit) {
        // MainScope runs on the main dispatcher, so onCalendars is called on the main thread.
        MainScope().launch { onCalendars(getUserCalendars()) }
    }

    fun addEvent(calendarId: Long, onResult: (Resource2<List<Long>>) -> Unit) {
        // Without class details yet, this returns and onResult is never called.
        val details = classDetails.value ?: return
        MainScope().launch {
            // Only this one class is added; onResult gets the Resource2 that ApiCaller.call makes
            // of the insert.
            onResult(ApiCaller.call { addClassesToCalendar(AddClassesToCalendarParams(calendarId, listOf(details))) })
        }
    }
}
