/*
 * Resumes the waiting coroutine with the ClassPaymentStatus exactly as the Volley request
 * delivered it, passing the object straight through.
 */
package com.weldaza.fma.classes.service

import com.android.volley.Response
import com.galrelor.domain.ClassPaymentStatus
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PaymentStatusListener(private val continuation: Continuation<ClassPaymentStatus>) : Response.Listener<ClassPaymentStatus> {
    override fun onResponse(response: ClassPaymentStatus) {
        continuation.resume(response)
    }

}
