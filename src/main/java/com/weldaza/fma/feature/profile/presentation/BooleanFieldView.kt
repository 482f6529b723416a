/*
 * Holds immutable state for a boolean field whose displayValue is never null, while the underlying
 * entity may be null.
 */
package com.weldaza.fma.feature.profile.presentation

data class BooleanFieldView(
    override val visible: Boolean,
    override val enabled: Boolean,
    override val error: String?,
    override val displayValue: Boolean,
    val entity: Boolean?
) : ValueField<Boolean, Boolean>
