package com.weldaza.fma.settings.data.store.api

/** The tooltips' settings. */
interface SettingsStore {
    /** Whether the member has seen the tooltip already. */
    fun isTooltipShown(): Boolean
}
