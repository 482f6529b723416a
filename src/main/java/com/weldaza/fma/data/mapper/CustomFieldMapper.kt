/*
 * Turns custom field DTOs into typed CustomField values tagged with the site id, dropping any it
 * cannot represent.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.CustomFieldDto
import com.weldaza.fma.core.visit.CustomField

/**
 * Declared type names are compared exactly. A type outside this list drops the field.
 */
private val SUPPORTED_TYPES = listOf("String", "Boolean", "Int32")

internal fun CustomFieldDto<*>.toCustomField(siteId: String): CustomField? {
    // We only care about custom fields with a value and a name
    val name = this.name
    val value = this.value
    val type = this.type
    if (value == null || name == null || type == null || !SUPPORTED_TYPES.contains(type)) {
        return null
    }
    // The runtime class of value, not the declared type, picks the variant. An "Int32" field
    // holding a String becomes a StringField, and a Long value is dropped.
    return when (value) {
        is String -> CustomField.StringField(siteId, name, value)
        is Boolean -> CustomField.BooleanField(siteId, name, value)
        is Int -> CustomField.IntField(siteId, name, value)
        else -> null
    }
}

internal fun List<CustomFieldDto<*>>.toCustomFields(siteId: String): List<CustomField> =
    mapNotNull { it.toCustomField(siteId) }
