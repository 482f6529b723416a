/*
 * Models a named site setting whose value is a string, boolean or int, with each subtype fixing
 * the value's type.
 */
package com.weldaza.fma.core.visit

/**
 * A site setting: a named value of one type.
 */
sealed class CustomField {
    /**
     * Every subtype exposes siteId and name, so settings can be found by name before their value
     * type is known.
     */
    abstract val siteId: String
    abstract val name: String

    data class StringField(override val siteId: String, override val name: String, val value: String) : CustomField()

    data class BooleanField(override val siteId: String, override val name: String, val value: Boolean) : CustomField()

    data class IntField(override val siteId: String, override val name: String, val value: Int) : CustomField()
}
