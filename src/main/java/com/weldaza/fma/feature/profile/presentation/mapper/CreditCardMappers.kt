/*
 * Converts a PaymentMethod into one of three display models for the profile wallet: an account
 * balance, a credit card, or a gift card. Each function accepts only certain PaymentMethod
 * subtypes and throws IllegalStateException for any other, so callers must choose the function
 * that matches the subtype. Balance amounts are formatted with toCurrencyString. Card and gift
 * results share CreditCardPresentation, and each leaves blank the fields that do not apply to it.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.core.api.BalanceChecks
import com.weldaza.fma.core.domain.PaymentMethod
import com.weldaza.fma.feature.profile.presentation.AccountBalancePresentation
import com.weldaza.fma.feature.profile.presentation.CreditCardPresentation
import com.weldaza.fma.feature.profile.toCurrencyString
import com.weldaza.fma.theme.resolveColorAttribute
import com.weldaza.yogaroom.R
import app.api.util.CardUtils as CreditCardUtils
import com.galrelor.android.util.time.FastDateFormat as DateTimeFactory
import java.util.Date
import java.util.Locale

/**
 * Only Account is accepted. The balance is drawn in the theme's error text color when
 * BalanceChecks.isNegative reports true, and in the primary text color otherwise.
 */
fun PaymentMethod.toAccountBalancePresentation(context: Context): AccountBalancePresentation {
    return when (this) {
        is PaymentMethod.Account -> {
            AccountBalancePresentation(
                accountName = accountName,
                balanceText = balance.toCurrencyString(),
                balanceColor = context.resolveColorAttribute(
                    if (BalanceChecks.isNegative(
                            balance
                        )
                    ) R.attr.errorTextColor else R.attr.primaryTextColor
                )
            )
        }

        else -> throw IllegalStateException("Incorrect card type")
    }
}

/**
 * The vals are declared without initializers and assigned inside the when branches, so Kotlin
 * checks that every branch sets each one before use.
 */
fun PaymentMethod.toCreditCardPresentation(context: Context): CreditCardPresentation {
    val brand: String
    val iconResId: Int
    val expirationDate: Date
    val lastFour: String
    val holderName: String
    // ConnectCreditCard has no holder name, so it gets an empty string. isSelfPaid is true only
    // for PaymentMethodState.
    val isSelfPaid: Boolean = when (this) {
        is PaymentMethod.ConnectCreditCard -> {
            brand = this.brand
            expirationDate = this.expirationDate
            lastFour = this.lastFour
            holderName = ""
            false
        }
        is PaymentMethod.PaymentMethodState -> {
            brand = this.brand
            expirationDate = this.expirationDate
            lastFour = this.lastFour
            holderName = this.holderName
            true
        }
        else -> {
            throw IllegalStateException("Incorrect card type")
        }
    }

    val cardTypeStringId: Int
    // Brands are matched exactly and case-sensitively. For example, "visa" or "JCB" falls through
    // to the generic icon and label.
    when (brand) {
        "Visa" -> {
            iconResId = R.drawable.ic_credit_card_visa
            cardTypeStringId = R.string.profile_wallet_credit_card_label_visa
        }
        "MasterCard" -> {
            iconResId = R.drawable.ic_credit_card_mastercard
            cardTypeStringId = R.string.profile_wallet_credit_card_label_mastercard
        }
        "Discover" -> {
            iconResId = R.drawable.ic_credit_card_discover
            cardTypeStringId = R.string.profile_wallet_credit_card_label_discover
        }
        "AmericanExpress" -> {
            iconResId = R.drawable.ic_credit_card_amex
            cardTypeStringId = R.string.profile_wallet_credit_card_label_amex
        }
        else -> {
            iconResId = R.drawable.ic_credit_card_generic
            cardTypeStringId = R.string.profile_wallet_credit_card_label_generic
        }
    }

    // Expiry is checked from the card's month and year
    val isExpired: Boolean = CreditCardUtils.isExpired(
        DateTimeFactory.getInstance("M", Locale.US).format(expirationDate),
        DateTimeFactory.getInstance("yyyy", Locale.US).format(expirationDate)
    )

    // The holder name is passed through the giftCardNumber field. The shown date uses the default
    // locale's "MM/yyyy" (for example "03/2027"). The expiry check instead takes US-locale "M" and
    // "yyyy" values ("3" and "2027").
    return CreditCardPresentation(
        iconResId = iconResId,
        description = context.getString(cardTypeStringId),
        lastFour = lastFour,
        giftCardBalance = "",
        giftCardNumber = holderName,
        expirationDate = context.getString(
            if (isExpired) R.string.profile_wallet_credit_card_expiration_date_expired
            else R.string.profile_wallet_credit_card_expiration_date_future,
            DateTimeFactory.getInstance("MM/yyyy", Locale.getDefault()).format(expirationDate)
        ),
        isExpired = isExpired,
        isSelfPaid = isSelfPaid,
    )
}

/**
 * Only Gift is accepted. The card number gets a "#" prefix (1234 becomes "#1234"), and the expiry
 * fields are blank and not expired.
 */
fun PaymentMethod.toGiftCardPresentation(context: Context): CreditCardPresentation {
    return when (this) {
        is PaymentMethod.Gift -> {
            CreditCardPresentation(
                iconResId = R.drawable.ic_gift_card,
                description = context.getString(R.string.profile_wallet_gift_card_label),
                lastFour = "",
                giftCardBalance = balance.toCurrencyString(),
                giftCardNumber = "#${this.cardNumber}",
                expirationDate = "",
                isExpired = false,
                isSelfPaid = false,
            )
        }
        else -> throw IllegalStateException("Incorrect card type")
    }
}
