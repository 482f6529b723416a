@file:JvmName("ListBindingAdapters")

package com.weldaza.fma.binding

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Submits [items] to the list adapter of the recycler view
 */
@Suppress("UNCHECKED_CAST")
@BindingAdapter("items")
fun <T> RecyclerView.setItems(items: List<T>?) {
    (adapter as? ListAdapter<T, *>)?.submitList(items)
}
