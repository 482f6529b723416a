/*
 * Declares access to class data. Details and payment status come as flows or single results from a
 * chosen source. Classes can also be written into a device calendar, looked up there and updated.
 */
package com.weldaza.fma.data.repository

import com.weldaza.fma.core.visit.CalendarItem
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassPaymentInfo
import kotlinx.coroutines.flow.Flow

/**
 * A class's details and payment status at a site, and the device calendars classes are added to.
 */
interface ClassRepository {
    suspend fun getUserCalendars(): List<CalendarItem>

    /**
     * The flow and suspend variants of the details lookup take the same class, subscriber and
     * source arguments.
     */
    fun fetchClassDetails(classId: Long, subscriberId: Long, source: AuthorizationRequest): Flow<ClassDetails>

    suspend fun getClassDetails(classId: Long, subscriberId: Long, source: AuthorizationRequest): ClassDetails

    suspend fun insertClassDetails(calendarId: Long, classDetails: List<ClassDetails>): List<Long>

    fun fetchClassPaymentStatus(classId: Long, subscriberId: Long, source: AuthorizationRequest): Flow<ClassPaymentInfo>

    suspend fun getClassIdsForCalendar(calendarId: Int, classIds: List<Long>): List<Long>

    suspend fun updateClassDetails(classes: List<ClassDetails>): Int
}
