package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.DrawableRes

/**
 * A wallet row of a card: its icon and [description] (the card type), the [lastFour] digits, a gift card's balance
 * and number, the expiration text and whether it has expired; a card the member pays herself ([isSelfPaid]) can't be
 * deleted from the wallet.
 */
data class CreditCardPresentation(
    @DrawableRes val iconResId: Int,
    val description: String,
    val lastFour: String,
    val giftCardBalance: String,
    val giftCardNumber: String,
    val expirationDate: String,
    val isExpired: Boolean,
    val isSelfPaid: Boolean
)
