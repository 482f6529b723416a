package com.weldaza.fma.feature.profile.presentation

import android.content.Context
import com.weldaza.fma.core.domain.PaymentMethod
import com.weldaza.fma.core.visit.GymSettings
import com.weldaza.fma.feature.profile.presentation.mapper.toAccountBalancePresentation
import com.weldaza.fma.feature.profile.presentation.mapper.toCreditCardPresentation
import com.weldaza.fma.feature.profile.presentation.mapper.toGiftCardPresentation
import com.weldaza.fma.feature.profile.presentation.mappers.toPresentation
import com.weldaza.fma.feature.profile.presentation.mappers.toProfileEmptyViewItem

/**
 * Maps the Profile tab's states to the rows its pages show.
 */
object ProfileStateMapper {

    /** The Passes page links to Buy when the studio sells services in the app. */
    fun toPassesViewConfig(settings: GymSettings): PassesViewConfig = PassesViewConfig(settings.buyServicesEnabled)

    /** The wallet's payment methods. */
    object PaymentMethodItemMapper {
        /** A stored card, or a gift card with its balance. */
        fun toCardInfoItem(paymentMethod: PaymentMethod, context: Context): CreditCardPresentation =
            when (paymentMethod) {
                is PaymentMethod.Gift -> paymentMethod.toGiftCardPresentation(context)
                else -> paymentMethod.toCreditCardPresentation(context)
            }

        fun toCreditCardItem(paymentMethod: PaymentMethod, context: Context): CreditCardPresentation =
            paymentMethod.toCreditCardPresentation(context)

        fun toAccountBalanceItem(account: PaymentMethod.Account, context: Context): AccountBalancePresentation =
            account.toAccountBalancePresentation(context)
    }

    /** The wallet's purchases and its empty and action rows. */
    object ProfileItemMapper {
        fun toSummaryItem(purchase: ProfileState.Purchase): ProfileSummaryItem = purchase.toPresentation()

        fun toEmptyWalletItem(entity: ProfileState.EmptyState, context: Context): EmptyVisitState =
            entity.toProfileEmptyViewItem(context)

        fun toEmptyActionItem(entity: ProfileState.ResourceTextState, context: Context): EmptyVisitState =
            entity.toProfileEmptyViewItem(context)
    }
}
