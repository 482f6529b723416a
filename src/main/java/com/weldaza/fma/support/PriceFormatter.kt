package com.weldaza.fma.support

import com.weldaza.fma.model.LocationMBOSettings
import java.text.NumberFormat
import java.util.Locale

/**
 * Prices as the studio writes them: in its locale (`studioLocale`, such as "en-US"), in the currency of its region
 * when the location's `useRegionCurrency` is on, else in the device's currency.
 */
object PriceFormatter {
    @JvmStatic
    fun getCurrencyFormat(studioLocale: String?, useRegionCurrency: Int?): NumberFormat {
        val locale = LocationMBOSettings.getLocale(studioLocale) ?: Locale.getDefault()
        return NumberFormat.getCurrencyInstance(locale).apply {
            if (useRegionCurrency == 0) currency = NumberFormat.getCurrencyInstance().currency
        }
    }
}
