package com.weldaza.fma.common.ui.list.binding

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Compares list items that carry no id of their own: an item is the same object it was, and its
 * contents are unchanged when it equals the one it replaces
 */
class DiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {

    /**
     * Only identity counts, so an equal but new instance is another item and is removed and
     * inserted.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem === newItem
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }
}
