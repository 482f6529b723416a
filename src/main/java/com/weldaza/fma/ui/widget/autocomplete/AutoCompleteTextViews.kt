package com.weldaza.fma.ui.widget.autocomplete

import android.widget.AutoCompleteTextView

/** Opens the field's drop-down with its current choices while the field has the focus. */
fun AutoCompleteTextView.showDropdown() {
    // Doesn't open without the focus or with no choices to show.
    if (hasFocus() && adapter != null && adapter.count > 0) {
        showDropDown()
    }
}
