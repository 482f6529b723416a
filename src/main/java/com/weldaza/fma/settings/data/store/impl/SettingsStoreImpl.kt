/*
 * Reads the tooltip flag from the SharedPreferences it is given.
 */
package com.weldaza.fma.settings.data.store.impl

import android.content.SharedPreferences
import com.weldaza.fma.settings.data.store.api.SettingsStore

/** The tooltips' settings in their own preferences. */
class SettingsStoreImpl(private val preferences: SharedPreferences) : SettingsStore {
    /**
     * A missing key reads as false, meaning not shown yet.
     */
    override fun isTooltipShown(): Boolean = preferences.getBoolean(KEY_TOOLTIP_SHOWN, false)

    private companion object {
        // Anything writing the flag must use this same key for this read to see it.
        const val KEY_TOOLTIP_SHOWN = "tooltip_shown"
    }
}
