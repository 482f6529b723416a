package com.weldaza.fma.feature.home.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import com.weldaza.fma.common.ui.list.binding.BindingViewHolder
import com.weldaza.fma.common.ui.list.binding.DiffCallback
import com.weldaza.fma.databinding.ViewUpcomingClassBinding
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassViewModel

/**
 * The rows of the upcoming classes card, one per class the card's view model lists (its
 * `upcomingClasses`, which the module layout submits through ListBindingAdapters.setUpcomingClasses);
 * a row's click opens its class through the item's view model
 */
class UpcomingClassesAdapter(private val lifecycleOwner: LifecycleOwner) :
        ListAdapter<UpcomingClassViewModel, BindingViewHolder<ViewUpcomingClassBinding>>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewUpcomingClassBinding> {
        val binding = ViewUpcomingClassBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Without an owner, LiveData inside the row's view model would not update the row.
        binding.lifecycleOwner = lifecycleOwner
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewUpcomingClassBinding>, position: Int) {
        holder.binding.setViewModel(getItem(position))
        // Binds at once, so a recycled holder doesn't show the previous class until the next
        // frame.
        holder.binding.executePendingBindings()
    }
}
