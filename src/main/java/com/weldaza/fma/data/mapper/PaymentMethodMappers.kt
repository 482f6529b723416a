/*
 * Adapts payment methods for the profile screen: attaches a display name to card and account
 * variants, then wraps each one in a profile state.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.domain.PaymentMethod as PaymentMethod2
import com.weldaza.fma.feature.profile.presentation.ProfileState

// ===========================================================================================
// Payment Method Mappers
// ===========================================================================================

fun PaymentMethod2.addStudioName(name: String): PaymentMethod2 {
    // The name goes to studioName for connect cards and to accountName for accounts; every other
    // variant comes back unchanged.
    return when (this) {
        is PaymentMethod2.ConnectCreditCard -> copy(studioName = name)
        is PaymentMethod2.Account -> copy(accountName = name)
        else -> this
    }
}

fun PaymentMethod2.toProfilePaymentMethodItemState(): ProfileState {
    return ProfileState.PaymentMethodState(this)
}
