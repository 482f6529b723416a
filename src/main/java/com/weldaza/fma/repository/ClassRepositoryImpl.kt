/*
 * Loads class details and payment status from a class service and maps them to domain models,
 * filing the trainer named in a class's checkout result in a staff cache as a side effect. It also
 * moves class details into and out of the device calendar as events. Each public Flow method wraps
 * one suspend call and emits a single value. Both private fetch helpers are called only with the
 * default forceUpdate of false, so their non-forced branch always runs.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.StaffDao
import com.weldaza.fma.core.data.cache.mapper.CacheKeys
import com.weldaza.fma.core.data.calendar.mapper.toCalendarItems
import com.weldaza.fma.core.data.calendar.service.CalendarService
import com.weldaza.fma.visits.data.remote.ClassService
import com.weldaza.fma.core.visit.CalendarItem
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassPaymentInfo
import com.weldaza.fma.core.domain.mapper.toCalendarEvents
import com.weldaza.fma.core.domain.mapper.toClassDetails
import com.weldaza.fma.core.domain.mapper.toClassPaymentInfo
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.ClassRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * Concrete implementation of the [ClassRepository] interface.
 *
 * It loads class details and payment information through a [ClassService], caches staff data
 * through a [StaffDao] and hands calendar-related work to a [CalendarService].
 *
 * @param classService The service responsible for loading class data.
 * @param calendarService The service providing calendar-related operations.
 * @param staffDao The data access object for the staff cache.
 */
class ClassRepositoryImpl(
    private val classService: ClassService,
    private val calendarService: CalendarService,
    private val staffDao: StaffDao,
) : ClassRepository {

    override suspend fun getUserCalendars(): List<CalendarItem> {
        // Converts the calendars returned by calendarService into CalendarItem models.
        return calendarService.getCalendars().toCalendarItems()
    }

    override fun fetchClassDetails(
        classId: Long,
        subscriberId: Long,
        source: AuthorizationRequest
    ): Flow<ClassDetails> = flow {
        // Each collection re-runs the network fetch and the staff cache write, because the flow is
        // cold and emits exactly once.
        emit(getClassDetails(classId, subscriberId, source))
    }

    override suspend fun getClassDetails(
        classId: Long,
        subscriberId: Long,
        source: AuthorizationRequest
    ): ClassDetails {
        // forceUpdate is left at false, so every call here also writes any assigned or substitute
        // trainer to the staff cache.
        return fetchClassDetailsFromNetwork(classId, subscriberId)
    }

    override suspend fun insertClassDetails(calendarId: Long, classDetails: List<ClassDetails>): List<Long> {
        // Maps each ClassDetails to a calendar event first and returns whatever ids insertEvents
        // produces for the given calendar.
        return calendarService.insertEvents(calendarId, classDetails.toCalendarEvents())
    }

    override fun fetchClassPaymentStatus(
        classId: Long,
        subscriberId: Long,
        source: AuthorizationRequest
    ): Flow<ClassPaymentInfo> = flow {
        emit(fetchClassPaymentStatusFromNetwork(classId, subscriberId))
    }

    override suspend fun getClassIdsForCalendar(calendarId: Int, classIds: List<Long>): List<Long> {
        return calendarService.getClassIds(calendarId, classIds)
    }

    override suspend fun updateClassDetails(classes: List<ClassDetails>): Int {
        // Returns the count reported by updateEvents for the mapped events.
        return calendarService.updateEvents(classes.toCalendarEvents())
    }

    private suspend fun fetchClassDetailsFromNetwork(
        classId: Long,
        subscriberId: Long,
        forceUpdate: Boolean = false
    ): ClassDetails {
        val service = classService.classInformation(classId, subscriberId)
        // The raw service response is mapped before any caching, so the cache receives the domain
        // staff object.
        val data = service.toClassDetails()

        if (!forceUpdate) {
            // Cache the staff details for later use.
            when (val result = data.checkoutResult) {
                is CheckoutResult.AssignedTrainer -> {
                    // The cache key pairs the staff with the subscriber id as text; for example,
                    // subscriberId 42 gives "42". If the upsert throws, the details are not
                    // returned.
                    staffDao.upsert(
                        CacheKeys.toCacheKey(result.staff, subscriberId.toString())
                    )
                }

                is CheckoutResult.SubstituteTrainer -> {
                    staffDao.upsert(
                        CacheKeys.toCacheKey(result.staff, subscriberId.toString())
                    )
                }

                else -> {}
            }
        }

        // For checkout results other than the two trainer cases, nothing is cached and the mapped
        // data is returned unchanged.
        return data
    }

    private suspend fun fetchClassPaymentStatusFromNetwork(
        classId: Long,
        subscriberId: Long,
        forceUpdate: Boolean = false
    ): ClassPaymentInfo {
        val service = classService.paymentStatus(classId, subscriberId)
        val data = service.toClassPaymentInfo()

        // Nothing is stored for payment status; the non-forced path only writes a debug log line.
        if (!forceUpdate) {
            // Payment status is not cached yet, only logged.
            Timber.d("Class Cache not implemented")
        }

        return data
    }
}
