/*
 * Models the kinds of items on the profile screen as one sealed hierarchy: resource-based text, an
 * empty placeholder, a saved payment method and a past purchase.
 */
package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.StringRes
import com.weldaza.fma.core.domain.PaymentMethod as PaymentMethod2
import com.weldaza.yogaroom.R
import java.math.BigDecimal
import java.util.Date

sealed class ProfileState {

    /**
     * The private constructor means only types nested here can supply a resource id.
     */
    sealed class ResourceTextState private constructor(@StringRes val textResId: Int) :
        ProfileState() {

        object AddCardButtonState : ResourceTextState(R.string.add_a_card_button_text)
    }

    object EmptyState : ProfileState()

    data class PaymentMethodState(
        val paymentMethodEntity: PaymentMethod2
    ) : ProfileState()

    data class Purchase(val name: String, val date: Date, val price: BigDecimal) : ProfileState()
}
