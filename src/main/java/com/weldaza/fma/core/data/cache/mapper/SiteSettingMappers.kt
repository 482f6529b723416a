package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.SiteSetting
import com.weldaza.fma.core.visit.CustomField

/** The cache's form of site settings. */
fun List<CustomField>.toEntities(): List<SiteSetting> =
    map { field ->
        when (field) {
            is CustomField.StringField -> SiteSetting.StringSetting(field.name, field.siteId, field.value)
            is CustomField.BooleanField -> SiteSetting.BooleanSetting(field.name, field.siteId, field.value)
            is CustomField.IntField -> SiteSetting.IntSetting(field.name, field.siteId, field.value)
        }
    }
