/*
 * Serializable per-location settings with defaults, plus a helper that turns a "language-COUNTRY"
 * string into a Locale.
 */
package com.weldaza.fma.model

import java.io.Serializable
import java.util.Locale

data class LocationMBOSettings(
    var studioLocale: String? = null,
    var studioCountryCode: String? = null,
    var useRegionCurrency: Int? = null,
    var locationCountryCode: String? = null,
    var apptDirectConfirm: Boolean = true,
    var apptStartByBookTime: Boolean? = null,
    var subsInRed: Boolean = true
) : Serializable {

    companion object {

        /**
         * A fixed serialVersionUID keeps saved instances readable after compatible changes to the
         * class.
         */
        private const val serialVersionUID = 8111147009242023996L

        @JvmStatic
        fun getLocale(studioLocale: String?): Locale? {
            // "en-US" splits to ["en","US"] and gives Locale("en","US"); "en" or null gives null;
            // any parts after the second are ignored.
            val splitLocale = studioLocale?.split("-")
            return if (splitLocale != null && splitLocale.size > 1) Locale(
                splitLocale[0],
                splitLocale[1]
            ) else null
        }
    }

}
