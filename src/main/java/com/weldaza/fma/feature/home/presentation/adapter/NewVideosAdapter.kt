package com.weldaza.fma.feature.home.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import com.weldaza.fma.common.ui.list.binding.BindingViewHolder
import com.weldaza.fma.common.ui.list.binding.DiffCallback
import com.weldaza.fma.databinding.ViewVideoThumbnailBinding
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitStateViewModel

/**
 * The thumbnails of the new videos card, one per video the card's view model lists (its `videos`,
 * which the module layout submits through ListBindingAdapters.setItems); a thumbnail's click plays
 * its video through the item's view model
 */
class NewVideosAdapter(private val lifecycleOwner: LifecycleOwner) :
        ListAdapter<NextVisitStateViewModel, BindingViewHolder<ViewVideoThumbnailBinding>>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewVideoThumbnailBinding> {
        val binding = ViewVideoThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Without an owner, LiveData inside the item's view model would not update the thumbnail.
        binding.lifecycleOwner = lifecycleOwner
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewVideoThumbnailBinding>, position: Int) {
        holder.binding.setVideo(getItem(position))
        // Binds at once, so a recycled holder doesn't show the previous video until the next
        // frame.
        holder.binding.executePendingBindings()
    }
}
