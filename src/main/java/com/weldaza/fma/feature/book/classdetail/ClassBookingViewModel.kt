/*
 * Derives the class details header's texts and flags from two inputs, a ClassSession and a
 * ClassDetails. Each input is held in MutableLiveData and set with setValue, so the setters must
 * run on the main thread. Every field maps one of these inputs, so nothing shows until its input
 * is set, and all class-based fields update together on each setClassDetails. The action button
 * hands the current ClassDetails out through a single-shot event.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassSession
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.util.datetime.format.DateConfig
import java.time.format.DateTimeFormatter

/**
 * The header of the class details screen (the class's name, day, time, instructor, location and
 * standing) and where the class takes place. A tap on the header's button asks to add the class to a
 * calendar ([addToCalendarEvent]).
 */
class ClassBookingViewModel {
    private val session = MutableLiveData<ClassSession>()
    private val classDetails = MutableLiveData<ClassDetails>()

    val locationName: LiveData<String> = session.map { it.displayName }

    val className: LiveData<String> = classDetails.map { it.className }
    val dateLabel: LiveData<String> = classDetails.map {
        // The pattern is read from DateConfig on every update, not once.
        val formatter = DateTimeFormatter.ofPattern(DateConfig.getDateFormat())
        // A date-only booking and a timed booking both show a date. A timed booking uses its
        // start, so a class from 9:00 to 10:00 shows the day it starts.
        when (val dateTime = it.dateTime) {
            is BookingDateTime.DateOnly -> dateTime.date.format(formatter)
            is BookingDateTime.TimeRange -> dateTime.start.format(formatter)
        }
    }
    val timeText: LiveData<String> = classDetails.map {
        // A date-only booking shows no time, so the field becomes an empty string rather than
        // staying unset.
        when (val dateTime = it.dateTime) {
            is BookingDateTime.DateOnly -> ""
            is BookingDateTime.TimeRange -> {
                val formatter = DateTimeFormatter.ofPattern(DateConfig.getTimeFormat())
                "${dateTime.start.format(formatter)} - ${dateTime.end.format(formatter)}"
            }
        }
    }
    val instructor: LiveData<String> = classDetails.map {
        val staff = when (val trainer = it.checkoutResult) {
            is CheckoutResult.AssignedTrainer -> trainer.staff
            is CheckoutResult.SubstituteTrainer -> trainer.staff
            CheckoutResult.NoTrainer -> null
        }
        // Trimming drops the space when one name part is empty; for example, first name "Ana" with
        // an empty last name gives "Ana". No trainer gives an empty string.
        staff?.let { trainer -> "${trainer.firstName} ${trainer.lastName}".trim() }.orEmpty()
    }
    val location: LiveData<String> = classDetails.map { it.location.displayName }

    /** The spaces left. */
    val spotsCount: LiveData<Int> = classDetails.map { it.capacity - it.totalBooked }

    /** Whether the class is a favourite: ClassDetails carries no such flag yet, so this stays empty. */
    val isFavorite = MediatorLiveData<Boolean>()

    val isCancelled: LiveData<Boolean> = classDetails.map { it.status is ClassStatus.CanceledStatus }
    val isOpen = MediatorLiveData<Boolean>().apply {
        addSource(classDetails) { value = it.status is ClassStatus.OpenStatus }
    }
    val isWaitlisted = MediatorLiveData<Boolean>().apply {
        addSource(classDetails) { value = it.status is ClassStatus.LiveStreamStatus }
    }
    /**
     * Starts true, turns false on the first details, and never turns back to true.
     */
    val isLoading: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        value = true
        addSource(classDetails) { value = false }
    }

    val addToCalendarEvent = SingleLiveEvent<ClassDetails>()

    fun setLocation(session: ClassSession) {
        this.session.value = session
    }

    fun setClassDetails(details: ClassDetails) {
        classDetails.value = details
    }

    fun onActionButtonClicked() {
        // Before any details are set this does nothing, so a tap during loading fires no event.
        classDetails.value?.let { addToCalendarEvent.value = it }
    }
}
