/*
 * Resumes a suspended coroutine with the purchases list from a successful Volley response, so the
 * awaiting call returns that list.
 */
package com.weldaza.fma.classes.service

import com.android.volley.Response
import com.weldaza.fma.model.GetPurchasesResponse
import com.weldaza.fma.model.SaleItem
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SaleItemsSuccessListener(
    private val continuation: CancellableContinuation<List<SaleItem>>
) : Response.Listener<GetPurchasesResponse> {
    override fun onResponse(response: GetPurchasesResponse) {
        continuation.resume(response.purchases)
    }
}
