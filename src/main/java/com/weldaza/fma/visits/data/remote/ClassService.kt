package com.weldaza.fma.visits.data.remote

import com.galrelor.domain.ClassPaymentStatus
import com.galrelor.domain.FavoriteClass

/**
 * A class of a site and the signed-in user's place in it: its information, whether a pass pays for it,
 * booking, the waitlist and cancelling.
 */
interface ClassService {
    /**
     * Cancelling takes the site id as a String, but the status and information calls take a Long.
     */
    suspend fun cancelWaitlist(classId: Long, siteId: String): Boolean

    suspend fun paymentStatus(classId: Long, siteId: Long): ClassPaymentStatus

    /**
     * Neither booking call takes a site id.
     */
    suspend fun addClientToClass(classId: Long)

    suspend fun cancelClass(classId: Long, siteId: String): Boolean

    suspend fun addClientToWaitlist(classId: Long)

    suspend fun classInformation(classId: Long, siteId: Long): FavoriteClass
}
