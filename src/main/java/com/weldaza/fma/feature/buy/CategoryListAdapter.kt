/*
 * Shows the Buy tab's categories in a RecyclerView. setItems replaces the adapter's list and
 * redraws every row, and each view holder shows its category's display name and reports debounced
 * clicks.
 */
package com.weldaza.fma.feature.buy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.core.visit.AutopayCategory
import com.weldaza.fma.databinding.ViewCategoryRowBinding
import com.weldaza.fma.feature.buy.presentation.toPresentation
import com.weldaza.fma.feature.common.view.onDebounceClickDo

/**
 * The Buy tab's categories, each row calling [onItemClicked] with its category.
 */
class CategoryListAdapter(
    private val onItemClicked: (AutopayCategory) -> Unit
) : RecyclerView.Adapter<CategoryListAdapter.ViewHolder>() {

    /**
     * The adapter's own list: setItems copies into it, so later changes to the caller's list don't
     * show until setItems runs again.
     */
    private val items = ArrayList<AutopayCategory>()

    override fun getItemCount(): Int = items.count()

    fun setItems(categories: List<AutopayCategory>) {
        items.clear()
        items.addAll(categories)
        // Redraws all rows because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewCategoryRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { ViewHolder(it) }
    }

    inner class ViewHolder(private val binding: ViewCategoryRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AutopayCategory) {
            binding.nameText.text = item.toPresentation(itemView.context).name
            // The click listener is set again on each bind, so a reused holder reports the
            // category it now shows.
            itemView.onDebounceClickDo { onItemClicked(item) }
        }
    }
}
