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
 * [AutoCompleteFieldView.isEnabled] is false.
 */
fun <T> AutoCompleteFieldView<T>.applyTo(
    layout: TextInputLayout,
    input: AutoCompleteTextView,
    adapter: CountryAdapter<T>
) {
    layout.visibility = if (isEnabled) View.VISIBLE else View.GONE
    layout.error = label
    layout.helperText = helperText
    layout.isEnabled = isVisible

    adapter.setItems(items)
    input.setText(value)
}

/**
 * Binds [BooleanFieldView] to the input widgets. The layout is hidden when
 * [BooleanFieldView.isEnabled] is false.
 */
fun BooleanFieldView.applyTo(
    layout: TextInputLayout,
    input: CheckBox,
    listener: CompoundButton.OnCheckedChangeListener,
) {
    layout.visibility = if (isEnabled) View.VISIBLE else View.GONE
    layout.isEnabled = isVisible
    layout.error = label
    input.set(listener, value)
}

/**
 * Binds [ValueField] to the input widgets. The layout is hidden when
 * [ValueField.isEnabled] is false.
 */
fun ValueField<LiabilityAnswer, Boolean>.applyTo(
    layout: TextInputLayout,
    input: CheckBox,
    listener: CompoundButton.OnCheckedChangeListener,
) {
    layout.visibility = if (isEnabled) View.VISIBLE else View.GONE
    input.isEnabled = isVisible
    layout.error = label
    input.set(listener, value)
}

/**
 * Binds [StringFieldView] to the input widgets. The layout is hidden when
 * [StringFieldView.isEnabled] is false.
 */
fun StringFieldView.applyTo(
    layout: TextInputLayout,
    input: TextInputEditText,
    textWatcher: TextWatcher
) {
    layout.visibility = if (isEnabled) View.VISIBLE else View.GONE
    layout.isEnabled = isVisible
    layout.error = label
    input.set(textWatcher, value)
}
