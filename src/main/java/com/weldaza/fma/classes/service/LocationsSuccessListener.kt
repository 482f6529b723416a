package com.weldaza.fma.classes.service

import com.android.volley.Response
import com.weldaza.fma.visits.data.remote.GenderOptionDto
import com.weldaza.fma.visits.data.remote.LocationSettingsResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes a gender options call with the options of the location settings' answer. */
class LocationsSuccessListener(
    private val continuation: CancellableContinuation<List<GenderOptionDto>>
) : Response.Listener<LocationSettingsResponse> {
    override fun onResponse(response: LocationSettingsResponse?) {
        // A null answer, or one without gender options, resumes with an empty list and never with
        // null.
        continuation.resume(response?.genderOptions.orEmpty())
    }
}
