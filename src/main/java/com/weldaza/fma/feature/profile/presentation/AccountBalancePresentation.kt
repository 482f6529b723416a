package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.ColorInt

/** The wallet row of the account balance: the studio's [accountName], the balance and its colour. */
data class AccountBalancePresentation(
    val accountName: String,
    val balanceText: String,
    @ColorInt val balanceColor: Int
)
