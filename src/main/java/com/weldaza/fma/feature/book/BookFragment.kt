/*
 * Hosts the Book tab's pager of schedule tabs and keeps it in step with BookViewModel's LiveData.
 * The view is bound in onViewCreated, where three observers tie the loading state, the filter
 * setting and the schedule to the views and the options menu. The filter flag lives in a field
 * because onCreateOptionsMenu runs separately and reads it after the menu is invalidated.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayoutMediator
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.databinding.TabbedPagerBinding
import com.weldaza.fma.feature.book.mapping.tabTitle
import com.weldaza.fma.feature.book.tabs.ScheduleTabsAdapter
import com.weldaza.yogaroom.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Book tab: the studio's schedule tabs (classes, appointments, enrollments), each with its schedule, and the
 * schedules' date and staff filter actions on the toolbar.
 */
class BookFragment : Fragment(R.layout.fragment_tabbed_pager) {

    private val viewModel: BookViewModel by viewModel()
    /**
     * Starts false, so the filter item stays hidden until the setting arrives.
     */
    private var scheduleFilterEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never called and the schedule menu never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = TabbedPagerBinding.bind(view)
        binding.toolbar.appToolbar.title = getString(R.string.navigation_tab_book)
        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar.appToolbar)

        val adapter = ScheduleTabsAdapter(this)
        binding.tabViewPager.adapter = adapter
        // Each tab's title comes from the adapter when the mediator attaches it; a position with
        // no tab gets a null title.
        TabLayoutMediator(binding.tabLayout, binding.tabViewPager) { tab, position ->
            tab.text = adapter.tabAt(position)?.tabTitle(requireContext())
        }.attach()

        viewModel.loadingState.observe(viewLifecycleOwner, Observer { loading ->
            binding.loadingIndicator.visibility = if (loading) View.VISIBLE else View.GONE
        })
        viewModel.getScheduleFilterSetting().observe(viewLifecycleOwner, Observer { enabled ->
            scheduleFilterEnabled = enabled
            // Rebuilds the menu so that onCreateOptionsMenu applies the new visibility.
            activity?.invalidateOptionsMenu()
        })
        viewModel.fetchSchedule().observe(viewLifecycleOwner, Observer { result ->
            val tabs = (result as? Resource2.Success)?.data.orEmpty()
            adapter.setTabs(tabs)
            // The empty view shows only when there are no tabs and loading is not under way; a
            // null loading value counts as not loading.
            val empty = tabs.isEmpty() && viewModel.loadingState.value != true
            binding.emptyView.root.visibility = if (empty) View.VISIBLE else View.GONE
            binding.emptyView.emptyHeader.setText(R.string.schedule_empty_header)
            binding.emptyView.emptySubHeader.setText(R.string.schedule_empty_message)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_schedule, menu)
        menu.findItem(R.id.filter).isVisible = scheduleFilterEnabled
    }
}
