/*
 * Shows the home screen as one RecyclerView list whose items are different module view models.
 * getItemViewType turns each item's class into a number from 0 to 5, and onCreateViewHolder
 * inflates the data-binding layout for that number. onBindViewHolder casts the holder's binding
 * and the item to the matching pair and assigns the view model. These three functions must stay in
 * agreement on every number, and any item of another class throws IllegalStateException. Every
 * binding gets the lifecycleOwner passed to the constructor. Two of the modules host nested lists
 * with their own adapters and dividers, and changes to the list are diffed with DiffCallback.
 */
package com.weldaza.fma.feature.home.presentation.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.weldaza.fma.common.ui.list.binding.BindingViewHolder
import com.weldaza.fma.common.ui.list.binding.DiffCallback
import com.weldaza.fma.databinding.ViewCustomMessageModuleBinding
import com.weldaza.fma.databinding.LastVisitModuleBinding as ViewLastVisitModuleBinding
import com.weldaza.fma.databinding.NewVideosModuleBinding as ViewNewVideosModuleBinding
import com.weldaza.fma.databinding.NextVisitModuleBinding as ViewNextVisitModuleBinding
import com.weldaza.fma.databinding.ViewNoUpcomingVisitModuleBinding
import com.weldaza.fma.databinding.UpcomingClassesModuleBinding as ViewUpcomingClassesModuleBinding
import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeActionHandler as NoUpcomingVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel
import com.weldaza.yogaroom.R

/**
 * The single lifecycleOwner is shared by every module binding and by the nested adapters created
 * for them.
 */
class HomeModuleAdapter(private val lifecycleOwner : LifecycleOwner) :
        ListAdapter<ViewModel, BindingViewHolder<ViewDataBinding>>(DiffCallback()) {

    // Each module view model maps to a fixed view type used by onCreateViewHolder and onBindViewHolder
    override fun getItemViewType(position: Int): Int {
        // Kotlin checks the `is` branches in order, so an item that matches more than one class
        // gets the first number. NoUpcomingVisitViewModel is an alias for HomeActionHandler here.
        return when (getItem(position)) {
            is CustomHomeMessageViewModel -> 0
            is NextVisitViewModel -> 1
            is NoUpcomingVisitViewModel -> 2
            is UpcomingClassesViewModel -> 3
            is LastVisitViewModel -> 4
            is NewVideosViewModel -> 5
            else -> throw IllegalStateException()
        }
    }

    private fun createCustomMessageViewHolder(parent : ViewGroup, lifecycleOwner : LifecycleOwner) : ViewCustomMessageModuleBinding {
        // Passing parent supplies the layout params, and attachToRoot false leaves attaching the
        // view to RecyclerView, which requires that.
        val binding = ViewCustomMessageModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The owner is set once, when the holder is created, and stays in place when the holder is
        // rebound to a different item.
        binding.lifecycleOwner = lifecycleOwner
        return binding
    }

    private fun createNextVisitViewHolder(parent : ViewGroup, lifecycleOwner: LifecycleOwner) : ViewNextVisitModuleBinding {
        val binding = ViewNextVisitModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = lifecycleOwner
        return binding
    }

    private fun createLastVisitViewHolder(parent : ViewGroup, lifecycleOwner : LifecycleOwner) : ViewLastVisitModuleBinding {
        val binding = ViewLastVisitModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = lifecycleOwner
        return binding
    }

    private fun createNewVideosViewHolder(parent: ViewGroup, lifecycleOwner: LifecycleOwner) : ViewNewVideosModuleBinding {
        val binding = ViewNewVideosModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = lifecycleOwner

        binding.videoList.run {
            // One nested adapter is created per holder and kept for all later binds of that
            // holder.
            val adapter = NewVideosAdapter(lifecycleOwner)
            setAdapter(adapter)

            // A HORIZONTAL decoration draws separators between items laid out side by side.
            val decoration = DividerItemDecoration(parent.context, LinearLayoutManager.HORIZONTAL)
            val divider: Drawable? = ContextCompat.getDrawable(parent.context, R.drawable.transparent_list_divider)
            // If the drawable can't be loaded, the decoration keeps its default divider.
            if (divider != null) {
                decoration.setDrawable(divider)
            }
            addItemDecoration(decoration)
        }
        return binding
    }

    private fun createNoUpcomingVisitViewHolder(viewGroup: ViewGroup, lifecycleOwner: LifecycleOwner) : ViewNoUpcomingVisitModuleBinding {
        val binding = ViewNoUpcomingVisitModuleBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        binding.lifecycleOwner = lifecycleOwner
        return binding
    }

    private fun createUpcomingClassesViewHolder(viewGroup : ViewGroup, lifecycleOwner : LifecycleOwner) : ViewUpcomingClassesModuleBinding {
        val binding = ViewUpcomingClassesModuleBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        binding.lifecycleOwner = lifecycleOwner
        binding.classesRecyclerView.run {
            val adapter = UpcomingClassesAdapter(lifecycleOwner)
            setAdapter(adapter)

            // A VERTICAL decoration draws separators between stacked rows, here using a divider
            // that has horizontal margins.
            val decoration = DividerItemDecoration(viewGroup.context, LinearLayoutManager.VERTICAL)
            val divider: Drawable? = ContextCompat.getDrawable(viewGroup.context, R.drawable.list_divider_with_horizontal_margin)
            if (divider != null) {
                decoration.setDrawable(divider)
            }
            addItemDecoration(decoration)
        }
        return binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        // viewType is the number returned by getItemViewType, so each branch here must match the
        // class mapped to that number there.
        val binding = when (viewType) {
            0 -> createCustomMessageViewHolder(parent, lifecycleOwner)
            1 -> createNextVisitViewHolder(parent, lifecycleOwner)
            2 -> createNoUpcomingVisitViewHolder(parent, lifecycleOwner)
            3 -> createUpcomingClassesViewHolder(parent, lifecycleOwner)
            4 -> createLastVisitViewHolder(parent, lifecycleOwner)
            5 -> createNewVideosViewHolder(parent, lifecycleOwner)
            else -> throw IllegalStateException()
        }
        // Every layout is wrapped in the same BindingViewHolder type, which is why
        // onBindViewHolder has to cast the binding back.
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        val binding = holder.binding
        // The view type is worked out again from the item. RecyclerView only passes a holder
        // created for that same view type, so each cast below matches. Unknown types have already
        // thrown in getItemViewType, so no else branch is needed.
        when (getItemViewType(position)) {
            // Setting viewModel replaces whatever item a recycled holder showed before.
            0 -> (binding as ViewCustomMessageModuleBinding).viewModel = getItem(position) as CustomHomeMessageViewModel
            1 -> (binding as ViewNextVisitModuleBinding).viewModel = getItem(position) as NextVisitViewModel
            2 -> (binding as ViewNoUpcomingVisitModuleBinding).viewModel = getItem(position) as NoUpcomingVisitViewModel
            3 -> (binding as ViewUpcomingClassesModuleBinding).viewModel = getItem(position) as UpcomingClassesViewModel
            4 -> (binding as ViewLastVisitModuleBinding).viewModel = getItem(position) as LastVisitViewModel
            5 -> (binding as ViewNewVideosModuleBinding).viewModel = getItem(position) as NewVideosViewModel
        }
    }
}
