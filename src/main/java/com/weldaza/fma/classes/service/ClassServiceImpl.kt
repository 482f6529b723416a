/*
 * Turns a callback-based enrollment client into suspend calls for joining, waitlisting and
 * cancelling classes, and for loading payment status and class details. Every method first gets a
 * user id from findUserId, and the two enrollment methods also get the selected site id. The
 * method then suspends until the success or error listener it passed resumes the continuation.
 * findUserId checks login status before reading the cached id, and each caller can choose the
 * fallback id used when that fails.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.core.data.cache.exception.CacheException
import com.weldaza.fma.visits.data.remote.ClassService
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.weldaza.fma.feature.profile.interactor.GetUserId
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.google.gson.Gson
import com.galrelor.data.services.network.ClassEnrollmentRequests
import com.galrelor.domain.ClassPaymentStatus
import com.galrelor.domain.FavoriteClass
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Exposes the callback based [ClassEnrollmentRequests] as suspend functions.
 */
class ClassServiceImpl(
    internal val classService: ClassEnrollmentRequests,
    private val getSelectedLocationSubscriberId: GetSelectedSiteId,
    private val getUserLoginStatus: UserLoginStatus,
    private val getUserId: GetUserId,
    internal val gson: Gson
) : ClassService {

    /**
     * The String siteId is parsed with toInt inside the suspend block, so a non-numeric value
     * throws before the request is sent.
     */
    override suspend fun cancelWaitlist(classId: Long, siteId: String): Boolean {
        val userId = findUserId()
        return suspendCancellableCoroutine { cont ->
            classService.cancelEnrollmentById(
                classId,
                userId.toString(),
                siteId.toInt(),
                BooleanResponseListener(cont),
                ErrorContinuation(cont)
            )
        }
    }

    /**
     * Uses suspendCoroutine rather than the cancellable form, so cancelling the caller does not
     * end the wait early; signed-out users are sent as user id 0.
     */
    override suspend fun paymentStatus(classId: Long, siteId: Long): ClassPaymentStatus {
        val userId = findUserId(PaymentStatusDefaultFunction)
        return suspendCoroutine { cont ->
            classService.loadClassPaymentStatus(
                userId.toString(),
                classId.toInt(),
                siteId.toInt(),
                PaymentStatusListener(cont),
                PaymentStatusErrorResumer(cont)
            )
        }
    }

    override suspend fun addClientToClass(classId: Long) {
        // The site comes from the currently selected location, not from a parameter, and is
        // fetched before the user id.
        val siteId = getSelectedLocationSubscriberId.fetchSelectedSiteId()
        val userId = findUserId()
        return suspendCancellableCoroutine { cont ->
            classService.enrollInClass(
                userId.toString(),
                classId,
                siteId.toInt(),
                AddClientToClassListener(cont),
                AddClientToClassErrorListener(cont)
            )
        }
    }

    override suspend fun cancelClass(classId: Long, siteId: String): Boolean {
        val userId = findUserId()
        // Besides the continuation, the error listener receives this service and the same siteId,
        // classId and userId used for the request.
        return suspendCancellableCoroutine { cont ->
            classService.cancelClassEnrollment(
                userId.toString(),
                classId,
                siteId.toInt(),
                CancelClassListener(cont),
                ResultErrorListener(cont, this, siteId, classId, userId)
            )
        }
    }

    override suspend fun addClientToWaitlist(classId: Long) {
        val siteId = getSelectedLocationSubscriberId.fetchSelectedSiteId()
        val userId = findUserId()
        return suspendCancellableCoroutine { cont ->
            classService.enrollInClassForSite(
                userId.toString(),
                classId,
                siteId.toInt(),
                AddClientToWaitlistListener(cont),
                AddClientToWaitlistErrorListener(cont)
            )
        }
    }

    override suspend fun classInformation(classId: Long, siteId: Long): FavoriteClass {
        val userId = findUserId(ZeroDefaultFunction)
        // The request returns a list, and first picks the entry whose id equals classId; if none
        // matches, first throws NoSuchElementException.
        return suspendCoroutine<List<FavoriteClass>> { cont ->
            classService.loadFavoriteClassesByCount(
                userId.toString(),
                classId.toInt(),
                siteId.toInt(),
                FavoriteClassesListener(cont),
                ErrorResumer(cont)
            )
        }.first { it.id == classId }
    }

    /**
     * Returns the signed in user's id, or the [fallback] value when nobody is signed in
     * or the id can't be read from the cache.
     */
    private suspend fun findUserId(
        fallback: () -> Int = UnauthorizedUserFunction
    ): Int {
        // Login status is checked first, so the cached id is read only for an authenticated user.
        return if (!getUserLoginStatus.isAuthenticated()) {
            fallback()
        } else {
            try {
                getUserId().toInt()
            } catch (e: CacheException) {
                fallback()
            }
        }
    }
}

/**
 * paymentStatus passes this fallback, so a signed-out user's request carries user id 0.
 */
internal val PaymentStatusDefaultFunction: () -> Int = { 0 }
