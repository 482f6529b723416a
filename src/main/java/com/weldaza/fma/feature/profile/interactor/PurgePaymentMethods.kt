/*
 * Clears stored payment methods through the repository, running that call on the dispatcher
 * returned by dispatchers.io().
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.PaymentMethodRepository
import kotlinx.coroutines.withContext

class PurgePaymentMethods(
    private val paymentMethodRepository: PaymentMethodRepository,
    private val dispatchers: DispatcherProvider
) : UseCase<Unit, Unit> {
    /**
     * The param is ignored, so a null Unit is accepted.
     */
    override suspend fun invoke(param: Unit?) {
        withContext(dispatchers.io()) {
            paymentMethodRepository.clearPaymentMethods()
        }
    }
}
