/*
 * Builds a payment-method query from a TimestampFlag and returns the repository's Flow. The query
 * maps TYPE to true and STUDIO_NAME to false, and the flag's enabled value decides whether an
 * AuthorizationRequest is sent.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.PaymentMethod as PaymentMethod2
import com.weldaza.fma.core.visit.PaymentMethodField
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.PaymentMethodRepository
import com.weldaza.fma.model.request.FindPaymentMethodsParam
import com.weldaza.fma.feature.profile.params.TimestampFlag
import kotlinx.coroutines.flow.Flow

class GetPaymentMethods(
    private val paymentMethodRepository: PaymentMethodRepository,
) : UseCase2<TimestampFlag, List<PaymentMethod2>> {

    override operator fun invoke(param: TimestampFlag?): Flow<List<PaymentMethod2>> {
        // A null param throws IllegalArgumentException as soon as invoke is called, before any
        // Flow exists, not when a collector starts.
        return param?.let {
            val findPaymentMethodsParam = FindPaymentMethodsParam(
                siteId = it.timestamp.toInt(),
                mapOf(
                    PaymentMethodField.TYPE to true,
                    PaymentMethodField.STUDIO_NAME to false
                )
            )
            // If enabled is true, LiveSource is passed; if false, the repository receives null for
            // the request.
            val request = if (it.enabled) {
                AuthorizationRequest.LiveSource
            } else null

            paymentMethodRepository.getPaymentMethods(findPaymentMethodsParam, request)
        } ?: throw IllegalArgumentException("Missing param")
    }
}
