/*
 * Room row of one setting of one site, keyed by the key and the site id together. Every value is
 * stored as text, and a type column beside it says how to read the value back. The nested
 * converter writes that type as the enum constant's name. The secondary constructors pick the type
 * from the Kotlin type of the value, and last_updated is stamped when the object is created.
 */
package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.TypeConverter
import androidx.room.TypeConverters

/** A cached site setting: its value as text and the [type] to read it back as. */
@Entity(tableName = "site_settings", primaryKeys = ["key", "site_id"])
@TypeConverters(SiteSettingEntity.SettingType.SettingTypeConverter::class)
data class SiteSettingEntity(
    @ColumnInfo(name = "key") val key: String,
    @ColumnInfo(name = "site_id") val siteId: String,
    @ColumnInfo(name = "value") val value: String,
    @ColumnInfo(name = "type") val type: SettingType
) {
    /**
     * Set from the clock when the object is constructed; when Room reads a row, it overwrites this
     * with the stored column.
     */
    @ColumnInfo(name = "last_updated")
    var lastUpdated: Long = System.currentTimeMillis()

    /**
     * Room ignores these constructors. Each one stores value.toString() with the matching type,
     * e.g. true is stored as "true" with BOOLEAN.
     */
    @Ignore
    constructor(key: String, siteId: String, value: String) : this(key, siteId, value, SettingType.STRING)

    @Ignore
    constructor(key: String, siteId: String, value: Boolean) : this(key, siteId, value.toString(), SettingType.BOOLEAN)

    @Ignore
    constructor(key: String, siteId: String, value: Int) : this(key, siteId, value.toString(), SettingType.INT)

    enum class SettingType {
        STRING,
        BOOLEAN,
        INT;

        class SettingTypeConverter {
            @TypeConverter
            fun fromSettingType(type: SettingType): String = type.name

            /**
             * valueOf throws on a name that is not a constant, so renaming a constant makes rows
             * stored under the old name fail to load.
             */
            @TypeConverter
            fun toSettingType(name: String): SettingType = valueOf(name)
        }
    }
}
