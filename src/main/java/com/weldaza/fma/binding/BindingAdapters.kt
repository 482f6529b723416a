@file:JvmName("BindingAdapters")

package com.weldaza.fma.binding

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * Shows the view when [visible] is true, and takes it out of the layout otherwise
 */
@BindingAdapter("visible")
fun View.setVisible(visible: Boolean?) {
    visibility = if (visible == true) View.VISIBLE else View.GONE
}
