package com.galrelor.android.util.api.service.data

import com.galrelor.android.util.api.request.CancellableRequest

/** A request a [DataService] sends. */
typealias ServiceRequest = CancellableRequest<*>
