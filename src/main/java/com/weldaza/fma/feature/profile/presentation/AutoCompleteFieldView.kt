/*
 * Holds immutable state for an autocomplete field: the chosen entity, its shown text, a loading
 * flag, the candidate items and helper text.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.api.CountryAdapter.SelectionItem

data class AutoCompleteFieldView<T>(
    override val visible: Boolean,
    override val enabled: Boolean,
    override val error: String?,
    val entity: T?,
    override val displayValue: String?,
    val loading: Boolean,
    val items: List<SelectionItem<T>>,
    val helperText: String?
) : ValueField<T, String?>
