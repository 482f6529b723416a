package com.weldaza.fma.feature.profile

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.MaterialAutoCompleteTextView

/**
 * A drop-down field whose value is picked from its list, never typed.
 */
class NoInputAutocompleteTextView(context: Context, attrs: AttributeSet?) :
    MaterialAutoCompleteTextView(context, attrs) {

    init {
        // No input type and no key listener keep the keyboard away and block typing.
        inputType = 0
        keyListener = null
    }

    /**
     * Always true, so the list filters and shows even when the field is empty.
     */
    override fun enoughToFilter(): Boolean = true
}
