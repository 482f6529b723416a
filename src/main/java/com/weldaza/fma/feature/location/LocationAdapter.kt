/*
 * Backs the quick picker's location list. setItems replaces the whole list and redraws it, and
 * onBindViewHolder fills each row from its LocationItem. Row taps and star toggles go to the
 * optional Listener. A shared bindingInProgress flag is raised around each bind, so star changes
 * made by binding are not reported as user toggles.
 */
package com.weldaza.fma.feature.location

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.fma.databinding.QuickPickerItemBinding
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.support.DrawableFactory
import com.weldaza.yogaroom.R

class LocationAdapter(
    private val listener: Listener?
) : RecyclerView.Adapter<LocationAdapter.ViewHolder>() {
    /**
     * Callbacks for the host. onStarToggled passes the row's layout position, which the receiver
     * turns back into an item through getItem.
     */
    interface Listener {
        fun onLocationSelected(item: LocationItem?)
        fun onStarToggled(adapter: LocationAdapter?, position: Int, isChecked: Boolean)
    }

    private val items = ArrayList<LocationItem>()
    override fun getItemCount(): Int = items.count()

    // Suppresses star callbacks while a row is being bound.
    private var bindingInProgress = false

    fun getItem(position: Int): LocationItem {
        return items[position]
    }

    /**
     * The flag must wrap bind. A recycled row's star still holds the listener from its previous
     * item, so setting isChecked would otherwise report a toggle for the wrong item.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        bindingInProgress = true
        viewHolder.bind(getItem(position))
        bindingInProgress = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return QuickPickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { ViewHolder(it) }
    }

    inner class ViewHolder(private val binding: QuickPickerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LocationItem) {
            binding.run {
                pickerTitle.text = item.title
                pickerSubtitle.text = item.subtitle
                pickerStar.isChecked = item.isFavorite

                // The star background is rebuilt on every bind, from the selected-star style
                // wrapped over the row's context.
                val starContext = ContextThemeWrapper(itemView.context, R.style.QuickPickerCheckboxStarsSelected)
                pickerStar.background = DrawableFactory.createStarDrawable(starContext, R.dimen.quickPickerStarIconSize)

                /* Register a callback to be invoked when the star is toggled on or off. */
                pickerStar.setOnCheckedChangeListener { _, isChecked ->
                    if (!bindingInProgress) {
                        listener?.onStarToggled(this@LocationAdapter, layoutPosition, isChecked)
                    }
                }
            }
            itemView.onDebounceClickDo { listener?.onLocationSelected(item) }
        }
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list are
     * not seen until the next call.
     */
    fun setItems(items: List<LocationItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
