package com.weldaza.fma.api

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The choices of a drop-down form field (countries, provinces, genders, referral types), listed by their labels.
 */
class CountryAdapter<T>(
    context: Context,
    resource: Int = android.R.layout.simple_dropdown_item_1line
) : ArrayAdapter<CountryAdapter.SelectionItem<T>>(context, resource) {

    /** A choice: the [entity] it stands for, shown as [label]. */
    data class SelectionItem<T>(val entity: T, val label: String) {
        /**
         * ArrayAdapter shows and filters items by toString, so this label is what the drop-down
         * uses.
         */
        override fun toString(): String = label
    }

    /**
     * Replaces the whole list; earlier choices are not kept.
     */
    fun setItems(items: List<SelectionItem<T>>) {
        clear()
        addAll(items)
        notifyDataSetChanged()
    }
}
