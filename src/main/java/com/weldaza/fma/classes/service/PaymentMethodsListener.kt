/*
 * Second step of loading payment methods: once the payment configuration arrives, fetches the
 * user's billing info, passes it into the configuration and resumes the coroutine with the
 * configuration's payment methods. A failure of the billing info request resumes with the
 * VolleyError.
 */
package com.weldaza.fma.classes.service

import com.android.volley.Response
import com.android.volley.VolleyError
import com.galrelor.android.api.sales.model.payments.BillingInfoItem
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration
import com.galrelor.android.api.sales.model.payments.PaymentMethod
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class PaymentMethodsListener(
    private val continuation: CancellableContinuation<List<PaymentMethod>>,
    private val billingApi: BillingApiImpl,
    siteId: Int
) : Response.Listener<PaymentConfiguration> {
    override fun onResponse(configuration: PaymentConfiguration) {
        billingApi.userService.getBillingInfo(object : Response.Listener<Array<BillingInfoItem>?> {
            override fun onResponse(billingInfo: Array<BillingInfoItem>?) {
                // The array may be null and is passed on as is; paymentMethods is read only after
                // this call, so it reflects whatever the call changed.
                configuration.assignBillingInfoItemIds(billingInfo)
                continuation.resume(configuration.paymentMethods)
            }
        }, object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) = continuation.resumeWithException(error)
        })
    }

}
