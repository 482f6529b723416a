/*
 * Room converters that store a cached gym's client profile, settings and promotion groups as JSON
 * text using Gson. Each pair of methods writes and reads back the same type.
 */
package com.weldaza.fma.core.data.cache.mapper.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weldaza.fma.core.visit.ClientProfile
import com.weldaza.fma.core.visit.GymSettings
import com.weldaza.fma.core.visit.Membership

/** Stores the parts of a cached gym as JSON. */
class GymLocationConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromClientProfile(value: ClientProfile): String = gson.toJson(value)

    @TypeConverter
    fun toClientProfile(value: String): ClientProfile = gson.fromJson(value, ClientProfile::class.java)

    @TypeConverter
    fun fromGymSettings(value: GymSettings): String = gson.toJson(value)

    @TypeConverter
    fun toGymSettings(value: String): GymSettings = gson.fromJson(value, GymSettings::class.java)

    @TypeConverter
    fun fromMemberships(value: List<Membership>): String = gson.toJson(value)

    /**
     * The TypeToken keeps the element type, so Gson reads back a List of Membership rather than a
     * list of generic maps.
     */
    @TypeConverter
    fun toMemberships(value: String): List<Membership> =
        gson.fromJson(value, object : TypeToken<List<Membership>>() {}.type)
}
