package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.weldaza.fma.core.data.cache.mapper.converter.GymLocationConverter
import com.weldaza.fma.core.visit.ClientProfile
import com.weldaza.fma.core.visit.GymSettings
import com.weldaza.fma.core.visit.Membership

/**
 * A cached gym (the WAP gym info of one location). Profile, settings and promotion groups are kept as JSON.
 */
@Entity(tableName = "wap_location_info")
@TypeConverters(GymLocationConverter::class)
data class LocationEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "site_id") val siteId: Int,
    @ColumnInfo(name = "location_id") val locationId: Int,
    @ColumnInfo(name = "client_profile") val clientProfile: ClientProfile,
    @ColumnInfo(name = "settings") val settings: GymSettings,
    @ColumnInfo(name = "fitmetrix_code") val fitmetrixCode: String,
    @ColumnInfo(name = "fitmetrix_url") val fitmetrixUrl: String,
    @ColumnInfo(name = "promo_groups") val promoGroups: List<Membership>
) : CacheEntity()
