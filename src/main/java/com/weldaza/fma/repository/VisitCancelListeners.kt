/*
 * Builds Volley listeners that end a suspended request: a response resumes the continuation with
 * the model, and an error resumes it by throwing the Volley error.
 */
package com.weldaza.fma.repository

import com.android.volley.Response
import com.galrelor.domain.apiModels.VisitCancelModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Listeners that resume a visit's cancel-state call.

internal fun successListener(continuation: Continuation<VisitCancelModel?>) =
    Response.Listener<VisitCancelModel> { model -> continuation.resume(model) }

/**
 * The star type lets one error listener serve a continuation of any result type.
 */
internal fun errorListener(continuation: Continuation<*>) =
    Response.ErrorListener { error -> continuation.resumeWithException(error) }
