/*
 * Copies name, date and price from a sale item into a profile Purchase state.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.visit.SaleItem as PaymentMethod3
import com.weldaza.fma.feature.profile.presentation.ProfileState

internal fun PaymentMethod3.toProfilePaymentMethodItemState() : ProfileState.Purchase {
    return ProfileState.Purchase(
        name = name,
        date = date,
        price = price
    )
}
