/*
 * Shows one staff member's name and bio. It binds its views to the view model's LiveData, then
 * asks the view model to load the staff member named by the navigation arguments.
 */
package com.weldaza.fma.feature.staff

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.weldaza.yogaroom.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A staff member's details: name and bio.
 */
class StaffDetailFragment : Fragment(R.layout.fragment_staff_detail) {
    private val viewModel: StaffDetailViewModel by viewModel()
    private val args by navArgs<StaffDetailFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.title)
        val bio = view.findViewById<TextView>(R.id.bio)
        val loading = view.findViewById<View>(R.id.loading)
        val emptyMessage = view.findViewById<TextView>(R.id.emptyMessage)

        // The observers are tied to the view lifecycle, so they stop when the view is destroyed
        // even if the fragment lives on.
        viewModel.staffName.observe(viewLifecycleOwner) { title.text = it }
        viewModel.staffBio.observe(viewLifecycleOwner) { bio.text = it }
        viewModel.loadingVisible.observe(viewLifecycleOwner) { loading.isVisible = it }
        viewModel.emptyViewVisible.observe(viewLifecycleOwner) { emptyMessage.isVisible = it }
        // The empty message's text comes from the empty view model's header resource.
        viewModel.emptyViewModel.headerResId.observe(viewLifecycleOwner) { emptyMessage.setText(it) }

        // Loading starts only after every observer is attached. It runs again each time the view
        // is recreated.
        viewModel.loadStaff(args.staffId, args.siteId)
    }
}
