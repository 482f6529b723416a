/*
 * Describes what a form field shows: visibility, enabled state, optional error text and a
 * displayed value.
 */
package com.weldaza.fma.feature.profile.presentation

interface ValueField<T, V> {
    val visible: Boolean
    val enabled: Boolean
    val error: String?
    val displayValue: V
}
