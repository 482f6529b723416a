package com.weldaza.fma.feature.profile.presentation

import android.content.Context
import com.weldaza.fma.core.data.remote.model.IdentityTokenModel
import com.weldaza.fma.core.domain.PaymentMethod
import com.weldaza.fma.core.visit.GymSettings
import com.weldaza.fma.core.visit.User2
import com.galrelor.domain.User
import com.weldaza.fma.feature.profile.presentation.mapper.toAccountBalancePresentation
import com.weldaza.fma.feature.profile.presentation.mapper.toCreditCardPresentation
import com.weldaza.fma.feature.profile.presentation.mapper.toGiftCardPresentation
import com.weldaza.fma.feature.profile.presentation.mappers.toPresentation
import com.weldaza.fma.feature.profile.presentation.mappers.toProfileEmptyViewItem
import com.weldaza.fma.feature.profile.presentation.mappers.mergeWithPending as mergePending
import com.weldaza.fma.feature.profile.presentation.mappers.toRemoteUser as remoteUser

/**
 * Maps the Profile tab's states to the rows its pages show.
 */
object ProfileStateMapper {

    /** The Passes page links to Buy when the studio sells services in the app. */
    fun toPassesViewConfig(settings: GymSettings): PassesViewConfig = PassesViewConfig(settings.buyServicesEnabled)

    /** The signed-in member as their identity names them: their name, else their email. */
    fun payloadLabel(identity: IdentityTokenModel): String? = identity.name ?: identity.email

    /** The wallet's payment methods. */
    object PaymentMethodItemMapper {
        /** A stored card, or a gift card with its balance. */
        fun toCardInfoItem(paymentMethod: PaymentMethod, context: Context): CreditCardPresentation =
            when (paymentMethod) {
                is PaymentMethod.Gift -> paymentMethod.toGiftCardPresentation(context)
                else -> paymentMethod.toCreditCardPresentation(context)
            }

        /**
         * Unlike toCardInfoItem, a gift card here is shown as a credit card row, without its
         * balance.
         */
        fun toCreditCardItem(paymentMethod: PaymentMethod, context: Context): CreditCardPresentation =
            paymentMethod.toCreditCardPresentation(context)

        /**
         * Only account methods are accepted, so the caller must pick them out of the wallet first.
         */
        fun toAccountBalanceItem(account: PaymentMethod.Account, context: Context): AccountBalancePresentation =
            account.toAccountBalancePresentation(context)
    }

    /** The wallet's purchases and its empty and action rows. */
    object ProfileItemMapper {
        /**
         * Used for the purchase rows of the wallet.
         */
        fun toSummaryItem(purchase: ProfileState.Purchase): ProfileSummaryItem = purchase.toPresentation()

        /**
         * The empty wallet row and the action row below build the same EmptyVisitState from
         * different states.
         */
        fun toEmptyWalletItem(entity: ProfileState.EmptyState, context: Context): EmptyVisitState =
            entity.toProfileEmptyViewItem(context)

        fun toEmptyActionItem(entity: ProfileState.ResourceTextState, context: Context): EmptyVisitState =
            entity.toProfileEmptyViewItem(context)
    }

    /** The profile form: the pending edits merged into the loaded profile, and the form as the profile API's user. */
    object ProfileFormMapper {
        /**
         * Order matters: formState is the receiver of mergeWithPending and orderState its
         * argument. Swapping them merges the other way round.
         */
        fun mergeWithPending(formState: ClientProfileState, orderState: ClientProfileState): ClientProfileState =
            formState.mergePending(orderState)

        /** The profile API's user for [fromUser] with the form's values. */
        fun toRemoteUser(state: ClientProfileState, fromUser: User2): User = state.remoteUser(fromUser)
    }
}
