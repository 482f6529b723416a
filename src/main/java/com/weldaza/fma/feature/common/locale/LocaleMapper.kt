package com.weldaza.fma.feature.common.locale

import java.util.Locale

/**
 * Maps the language chosen in the settings to a [Locale]; none chosen means the device's.
 */
object LocaleMapper {
    /**
     * Null and empty both mean the device's default locale; any other value is read as a language
     * tag such as "en-GB".
     */
    @JvmStatic
    fun toLocale(language: String?): Locale =
        if (language.isNullOrEmpty()) Locale.getDefault() else Locale.forLanguageTag(language)
}
