package com.weldaza.fma.feature.common.view

import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText

/** Runs [changes] to the views of [root], then lays [root] out once. */
fun applyConstraints(root: View, changes: () -> Unit) {
    changes()
    // Asks for one layout pass once every change has been made.
    root.requestLayout()
}

/** Shows [view] when [visible], removes it from the layout otherwise. */
fun setVisibility(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

/** Checks the box as [checked] without telling [listener], which then listens again. */
fun CompoundButton.set(listener: CompoundButton.OnCheckedChangeListener, checked: Boolean) {
    // Detached first, so setting isChecked doesn't call the listener back.
    setOnCheckedChangeListener(null)
    isChecked = checked
    setOnCheckedChangeListener(listener)
}

/** Shows [value] without telling [watcher], which then watches again; text already shown is left as typed. */
fun EditText.set(watcher: TextWatcher, value: String?) {
    removeTextChangedListener(watcher)
    // Null and empty count as equal. Skipping an unchanged setText keeps the cursor where the user
    // left it.
    if (text?.toString().orEmpty() != value.orEmpty()) {
        setText(value)
    }
    // Re-added even when the text was not replaced, so the watcher is always attached on return.
    addTextChangedListener(watcher)
}
