/*
 * Builds a User-Agent string from the app name, version, Android release, system locale and device
 * name.
 */
package com.weldaza.fma.network.interceptors

import android.content.res.Resources
import android.os.Build
import app.config.AppConfig
import java.util.Locale

class UserAgent {

    companion object {

        /**
         * Current system locale, e.g. en_US.
         */
        private val locale: String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Evaluated once at class load; from Android N onward, it uses the first of the
                // system's preferred locales.
                Resources.getSystem().configuration.locales[0].toString()
            } else {
                @Suppress("DEPRECATION")
                Resources.getSystem().configuration.locale.toString()
            }

        /**
         * Get device name in the form: Manufacturer Model
         *
         * @return the device name
         */
        private fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // Avoids repeating the maker: model "Maker M1" stays as is, while model "M1" becomes
            // "Maker M1".
            return if (model.contains(manufacturer)) model else "$manufacturer $model"
        }

        fun getUserAgent(): String {
            // Locale.US keeps the build number in ASCII digits whatever the device locale.
            return "${AppConfig.getAppName()}/${String.format(Locale.US, "%1\$s Build %2\$d", "5.2.6", 520600)} (Linux; Android ${Build.VERSION.RELEASE}; $locale; ${getDeviceName()}) Mobile Engage"
        }
    }

}
