/*
 * Resumes a coroutine suspended on a Volley account-balance request, passing it the balance read
 * from the response.
 */
package com.weldaza.fma.classes.service

import com.android.volley.Response
import com.weldaza.fma.model.GetClientAccountBalancesResponse
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class AccountBalanceListener(
    private val continuation: CancellableContinuation<BigDecimal>
) : Response.Listener<GetClientAccountBalancesResponse> {
    override fun onResponse(response: GetClientAccountBalancesResponse) {
        // A continuation may be resumed only once, so this fires once per request.
        continuation.resume(response.accountBalance)
    }
}
