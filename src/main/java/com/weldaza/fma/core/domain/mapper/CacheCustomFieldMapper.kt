/*
 * Converts each cached site setting into the custom field of the same kind, keeping its site id,
 * key and value.
 */
package com.weldaza.fma.core.domain.mapper

import com.weldaza.fma.core.data.cache.SiteSetting
import com.weldaza.fma.core.visit.CustomField

/** Maps cached site settings to custom fields. */
object CacheCustomFieldMapper {
    /**
     * The when has no else branch, so a new SiteSetting subtype stops this from compiling until it
     * is mapped.
     */
    fun toCustomFields(settings: List<SiteSetting>): List<CustomField> =
        settings.map { setting ->
            when (setting) {
                is SiteSetting.StringSetting -> CustomField.StringField(setting.siteId, setting.key, setting.value)
                is SiteSetting.BooleanSetting -> CustomField.BooleanField(setting.siteId, setting.key, setting.value)
                is SiteSetting.IntSetting -> CustomField.IntField(setting.siteId, setting.key, setting.value)
            }
        }
}
