package com.weldaza.fma.feature.profile.presentation

import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.CompoundButton
import com.weldaza.fma.api.CountryAdapter
import com.weldaza.fma.feature.common.view.set
import com.weldaza.fma.feature.profile.update.LiabilityAnswer
import com.weldaza.fma.feature.profile.presentation.AutoCompleteFieldView
import com.weldaza.fma.feature.profile.presentation.BooleanFieldView
import com.weldaza.fma.feature.profile.presentation.StringFieldView
import com.weldaza.fma.feature.profile.presentation.ValueField
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Binds [AutoCompleteFieldView] to the input widgets. The layout is hidden when
 * [AutoCompleteFieldView.enabled] is false.
 */
fun <T> AutoCompleteFieldView<T>.applyTo(
    layout: TextInputLayout,
    input: AutoCompleteTextView,
    adapter: CountryAdapter<T>
) {
    // Visibility follows enabled, while the layout's isEnabled follows visible, so GONE fields
    // keep whatever enabled state visible gives them.
    layout.visibility = if (enabled) View.VISIBLE else View.GONE
    layout.error = error
    layout.helperText = helperText
    layout.isEnabled = visible

    // Items are replaced before the text so that any filtering started by setText runs against the
    // new item list rather than the previous one.
    adapter.setItems(items)
    input.setText(displayValue)
}

/**
 * Binds [BooleanFieldView] to the input widgets. The layout is hidden when
 * [BooleanFieldView.enabled] is false.
 */
fun BooleanFieldView.applyTo(
    layout: TextInputLayout,
    input: CheckBox,
    listener: CompoundButton.OnCheckedChangeListener,
) {
    layout.visibility = if (enabled) View.VISIBLE else View.GONE
    layout.isEnabled = visible
    layout.error = error
    input.set(listener, displayValue)
}

/**
 * Binds [ValueField] to the input widgets. The layout is hidden when
 * [ValueField.enabled] is false.
 */
fun ValueField<LiabilityAnswer, Boolean>.applyTo(
    layout: TextInputLayout,
    input: CheckBox,
    listener: CompoundButton.OnCheckedChangeListener,
) {
    layout.visibility = if (enabled) View.VISIBLE else View.GONE
    // Unlike the other binders, only the checkbox is disabled from visible; the layout's own
    // enabled state is left untouched.
    input.isEnabled = visible
    layout.error = error
    input.set(listener, displayValue)
}

/**
 * Binds [StringFieldView] to the input widgets. The layout is hidden when
 * [StringFieldView.enabled] is false.
 */
fun StringFieldView.applyTo(
    layout: TextInputLayout,
    input: TextInputEditText,
    textWatcher: TextWatcher
) {
    layout.visibility = if (enabled) View.VISIBLE else View.GONE
    layout.isEnabled = visible
    layout.error = error
    // The watcher and value go through the same call as in the checkbox binders, so each field
    // type is bound the same way.
    input.set(textWatcher, displayValue)
}
