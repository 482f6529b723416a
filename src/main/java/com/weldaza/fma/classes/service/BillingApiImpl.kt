/*
 * Turns callback-based Volley requests for subscriber, account balance and payment data into
 * suspend functions of BillingApi. Each method suspends with suspendCancellableCoroutine and
 * passes the continuation to a success listener, which resumes it with the result, and to an
 * ErrorContinuation, which resumes it with the VolleyError.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.visits.data.remote.BillingApi
import com.galrelor.android.api.sales.model.payments.PaymentMethod
import com.galrelor.connect.utils.PaymentUtils
import com.galrelor.data.services.network.UserApi
import com.weldaza.fma.mindbody.request.GetClientAccountBalancesRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import java.math.BigDecimal

class BillingApiImpl(
    internal val userService: UserApi,
) : BillingApi {

    /**
     * Resumes with true once deleteUserSite succeeds for the given subscriberId; a failure throws
     * the VolleyError to the caller.
     */
    override suspend fun isSubscriberActive(subscriberId: Long): Boolean {
        return suspendCancellableCoroutine { continuation ->
            userService.deleteUserSite(subscriberId,
                BooleanResponseListener(continuation),
                ErrorContinuation(continuation))
        }
    }

    override suspend fun getAccountBalance(): BigDecimal {
        return suspendCancellableCoroutine { continuation ->
            GetClientAccountBalancesRequest(ErrorContinuation(continuation),
                AccountBalanceListener(continuation)).execute()
        }
    }

    /**
     * Takes two requests in order: PaymentUtils loads the configuration, then
     * PaymentMethodsListener reads billing info through userService, which is therefore internal.
     */
    override suspend fun getPaymentMethods(siteId: Int): List<PaymentMethod> {
        return suspendCancellableCoroutine { continuation ->
            PaymentUtils.getPaymentConfiguration(siteId,
                PaymentMethodsListener(continuation, this, siteId),
                ErrorContinuation(continuation))
        }
    }

    override suspend fun deletePaymentMethod(id: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            userService.deleteBillingInfo(id, BooleanResponseListener(continuation), ErrorContinuation(continuation))
        }
    }

}
