package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.visit.PaymentMethod3
import com.weldaza.fma.feature.profile.presentation.ProfileState

internal fun PaymentMethod3.toProfilePaymentMethodItemState() : ProfileState.Purchase {
    return ProfileState.Purchase(
        dateString = date,
        description = name,
        amount = price
    )
}
