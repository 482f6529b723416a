@file:JvmName("ListBindingAdapters")

package com.weldaza.fma.binding

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassViewModel

/**
 * Submits [items] to the list adapter of the recycler view
 */
@Suppress("UNCHECKED_CAST")
@BindingAdapter("items")
fun <T> RecyclerView.setItems(items: List<T>?) {
    (adapter as? ListAdapter<T, *>)?.submitList(items)
}

/**
 * Submits the upcoming classes card's [classes] to its list adapter
 */
@BindingAdapter("upcomingClasses")
fun RecyclerView.setUpcomingClasses(classes: List<UpcomingClassViewModel>?) = setItems(classes)
