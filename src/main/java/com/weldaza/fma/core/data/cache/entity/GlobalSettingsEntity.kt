/*
 * Room row holding one owner's global settings, keyed by owner id, so each owner has at most one
 * row. The location status is stored as one of the text constants below, and a studio's site id
 * goes in its own column.
 */
package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached global settings of a brand owner. [locationStatus] is one of the LOCATION_STATUS_* values;
 * [studioSiteId] is set for [LOCATION_STATUS_STUDIO].
 */
@Entity(tableName = "global_settings")
data class GlobalSettingsEntity(
    @PrimaryKey @ColumnInfo(name = "owner_id") val ownerId: Int,
    @ColumnInfo(name = "is_home_disabled") val isHomeDisabled: Boolean,
    @ColumnInfo(name = "defer_add_user") val deferAddUser: Boolean,
    @ColumnInfo(name = "location_status") val locationStatus: String,
    @ColumnInfo(name = "studio_site_id") val studioSiteId: Long?,
    @ColumnInfo(name = "open_id_provider") val openIdProvider: String? = null,
    @ColumnInfo(name = "show_visits_count") val showVisitsCount: Boolean = false
) : CacheEntity() {
    /**
     * GlobalSettings.toCache writes these texts into location_status. Rows stored earlier keep
     * their old text if a value here changes.
     */
    companion object {
        const val LOCATION_STATUS_DISABLED = "disabled"
        const val LOCATION_STATUS_SELECTED = "selected_location"
        const val LOCATION_STATUS_STUDIO = "studio"
    }
}
