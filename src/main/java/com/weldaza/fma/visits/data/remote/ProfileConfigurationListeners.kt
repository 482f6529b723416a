package com.weldaza.fma.visits.data.remote

import com.android.volley.Response
import com.galrelor.domain.LiabilityRelease
import com.weldaza.fma.core.visit.LiabilityWaiver
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.ProfileField
import com.weldaza.fma.model.GetClientReferralTypesResponse
import com.weldaza.fma.model.GetRequiredClientFieldsResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

// Listeners that resume a profile-configuration call with the answer mapped to the domain.

/** The site's liability release: required when it has a text; the release says nothing of a client's answer. */
@JvmName("liabilityWaiverListener")
internal fun successListener(continuation: CancellableContinuation<LiabilityWaiver>) =
    Response.Listener<LiabilityRelease> { release ->
        continuation.resume(LiabilityWaiver(!release?.text.isNullOrBlank(), false, release?.text))
    }

/**
 * These overloads need distinct JVM names. They differ only in the continuation's type argument,
 * which erasure removes, so the signatures would clash.
 */
@JvmName("referralTypesListener")
internal fun successListener(continuation: CancellableContinuation<List<NamedItem>>) =
    Response.Listener<GetClientReferralTypesResponse> { response ->
        continuation.resume(response.referralTypes.orEmpty().map { NamedItem(it) })
    }

/**
 * A missing list resumes with no required fields.
 */
@JvmName("requiredFieldsListener")
internal fun successListener(continuation: CancellableContinuation<ProfileField>) =
    Response.Listener<GetRequiredClientFieldsResponse> { response ->
        continuation.resume(ProfileField(response.requiredClientFields.orEmpty()))
    }

/**
 * The VolleyError is thrown at the suspended call.
 */
internal fun errorListener(continuation: CancellableContinuation<*>) =
    Response.ErrorListener { error -> continuation.resumeWithException(error) }
