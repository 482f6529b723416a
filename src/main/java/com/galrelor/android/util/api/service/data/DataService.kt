package com.galrelor.android.util.api.service.data

import com.galrelor.android.util.api.request.CancellableRequest

/**
 * Sends the requests of one API: each with the service's headers, authorized as the service does it.
 */
interface DataService {
    /** Sends [request]. */
    fun addRequest(request: CancellableRequest<*>)

    /** Sends [request] once the service can authorize it. */
    fun enqueue(request: ServiceRequest)
}
