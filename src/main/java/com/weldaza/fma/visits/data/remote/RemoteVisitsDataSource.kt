/*
 * Turns per-site ServiceCache lookups, which report results through callbacks, into suspend
 * functions for RemoteProfileService. Each method starts one request with success and error
 * listeners built from its continuation and suspends until a listener resumes it.
 * suspendCancellableCoroutine lets the caller's cancellation end the wait, but no cancellation
 * handler is registered here.
 */
package com.weldaza.fma.visits.data.remote

import com.weldaza.fma.core.visit.LiabilityWaiver
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.ProfileField
import com.galrelor.data.services.network.ServiceCache
import kotlinx.coroutines.suspendCancellableCoroutine

class RemoteVisitsDataSource(private val remote: ServiceCache) :
    RemoteProfileService {

    /**
     * Maps to getLiabilityRelease, whose name differs from this method's.
     */
    override suspend fun getLiabilityWaiver(siteId: Int): LiabilityWaiver =
        suspendCancellableCoroutine { continuation ->
            remote.getLiabilityRelease(
                siteId,
                successListener(continuation),
                errorListener(continuation)
            )
        }

    /**
     * The continuation expects a List<NamedItem>, so the success listener must deliver that type.
     */
    override suspend fun getReferralTypes(siteId: Int): List<NamedItem> =
        suspendCancellableCoroutine { continuation ->
            remote.getReferralTypes(
                siteId,
                successListener(continuation),
                errorListener(continuation)
            )
        }

    /**
     * Maps to getRequiredClientFields and returns a single ProfileField, not a list.
     */
    override suspend fun getRequiredFields(siteId: Int): ProfileField =
        suspendCancellableCoroutine { continuation ->
            remote.getRequiredClientFields(
                siteId,
                successListener(continuation),
                errorListener(continuation)
            )
        }

}
