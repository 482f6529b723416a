/*
 * Immutable text field view that keeps the shown text and the underlying entity value apart.
 */
package com.weldaza.fma.feature.profile.presentation

data class StringFieldView(
    override val visible: Boolean,
    override val enabled: Boolean,
    override val error: String?,
    override val displayValue: String?,
    val entity: String?,
) : ValueField<String, String?>
