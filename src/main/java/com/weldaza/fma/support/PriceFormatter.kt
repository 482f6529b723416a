package com.weldaza.fma.support

import com.weldaza.fma.model.LocationMBOSettings
import java.text.NumberFormat
import java.util.Locale

/**
 * Prices as the studio writes them: in the currency of its locale (`studioLocale`, such as "en-US").
 */
object PriceFormatter {
    @JvmStatic
    fun getCurrencyFormat(studioLocale: String?, useRegionCurrency: Int?): NumberFormat {
        // A new format on each call; the device's locale stands in when the studio locale gives
        // none.
        return NumberFormat.getCurrencyInstance(LocationMBOSettings.getLocale(studioLocale) ?: Locale.getDefault())
    }
}
