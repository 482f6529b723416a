package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.visit.PaymentMethod2
import com.weldaza.fma.feature.profile.presentation.ProfileState

// ===========================================================================================
// Payment Method Mappers
// ===========================================================================================

fun PaymentMethod2.addStudioName(name: String): PaymentMethod2 {
    return when (this) {
        is PaymentMethod2.CreditCard -> copy(studioName = name)
        is PaymentMethod2.BankAccount -> copy(studioName = name)
        else -> this
    }
}

fun PaymentMethod2.toProfilePaymentMethodItemState(): ProfileState {
    return ProfileState.PaymentMethodState(this)
}
