/*
 * Binding adapter that resolves a theme color attribute and tints each non-null relative compound
 * drawable of a TextView with that color.
 */
@file:JvmName("TextViewBindingsKt")

package com.weldaza.fma.binding

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.weldaza.fma.theme.resolveColorAttribute

/**
 * Color attribute to compoundDrawableTint binding adapter
 */
@BindingAdapter("drawableTint")
fun TextView.setCompoundDrawableTint(attrColor: Int?) {
    // With a null binding value, the existing tints stay unchanged.
    attrColor ?: return
    val resolvedColor = context.resolveColorAttribute(attrColor)
    compoundDrawablesRelative.filterNotNull().forEach { drawable ->
        drawable.setTint(resolvedColor)
    }
}
