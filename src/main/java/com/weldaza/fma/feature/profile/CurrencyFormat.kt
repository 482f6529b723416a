package com.weldaza.fma.feature.profile

import com.weldaza.fma.Application
import com.weldaza.fma.support.PriceFormatter
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Formats BigDecimal as currency using the studio's locale settings,
 * rounding half up to the currency's fraction digits.
 */
fun BigDecimal.toCurrencyString(): String {
    val currencyFormat = Application.requireInstance()
        .credentialsManager
        .locationSettings
        .run { PriceFormatter.getCurrencyFormat(studioLocale, useRegionCurrency) }
    // The value is rounded half up to the format's own maximum fraction digits first, so the
    // formatter's rounding mode never decides.
    return currencyFormat.format(
        setScale(
            currencyFormat.maximumFractionDigits,
            RoundingMode.HALF_UP
        )
    )
}
