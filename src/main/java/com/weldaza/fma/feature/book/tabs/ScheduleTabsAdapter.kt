/*
 * Feeds a view pager with one fragment per subscriber tab. setTabs replaces the tab list and
 * triggers a full refresh. createFragment chooses the fragment class by tab kind and hands it the
 * tab's program ids. Item ids come from SubscriberTabMapper, so the adapter can match existing
 * fragments to tabs after the list changes.
 */
package com.weldaza.fma.feature.book.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.weldaza.fma.core.visit.SubscriberTab
import com.weldaza.fma.core.visit.mapper.SubscriberTabMapper
import com.weldaza.fma.views.fragments.ScheduleAppointmentFragment
import com.weldaza.fma.views.fragments.ScheduleClassesFragment
import com.weldaza.fma.views.fragments.ScheduleEnrollmentsFragment
import com.weldaza.fma.views.fragments.ScheduleSingleDayFragment

class ScheduleTabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Empty until setTabs is called, so the pager shows no pages at first.
     */
    private var tabs: List<SubscriberTab> = emptyList()

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = when (tabs[position]) {
            is SubscriberTab.AppointmentsTab -> ScheduleAppointmentFragment()
            is SubscriberTab.ClassesTab -> ScheduleClassesFragment()
            is SubscriberTab.ClassTab -> ScheduleEnrollmentsFragment()
            is SubscriberTab.MembershipTab -> ScheduleSingleDayFragment()
            is SubscriberTab.OtherTab -> Fragment()
        }
        // The program ids are joined with commas, so ids 3 and 8 become "3,8"; OtherTab has no ids
        // to join.
        fragment.arguments = tabArguments(tabs[position])
        return fragment
    }

    fun setTabs(tabs: List<SubscriberTab>) {
        this.tabs = tabs
        notifyDataSetChanged()
    }

    /**
     * Returns null for a position past the end instead of throwing, unlike the indexing in
     * createFragment.
     */
    fun tabAt(position: Int): SubscriberTab? {
        return tabs.getOrNull(position)
    }

    /**
     * containsItem checks the same ids, so after setTabs a fragment is kept only while a tab with
     * its id remains; tabs must map to distinct ids to keep their own fragments.
     */
    override fun getItemId(position: Int): Long = SubscriberTabMapper.toId(tabs[position])

    override fun containsItem(itemId: Long): Boolean = tabs.any { SubscriberTabMapper.toId(it) == itemId }

    private fun tabArguments(tab: SubscriberTab): Bundle {
        val ids = when (tab) {
            is SubscriberTab.AppointmentsTab -> tab.programIds()
            is SubscriberTab.ClassesTab -> tab.programIds()
            is SubscriberTab.ClassTab -> tab.programIds()
            is SubscriberTab.MembershipTab -> tab.programIds()
            is SubscriberTab.OtherTab -> emptyList()
        }
        return Bundle().apply {
            putString("ScheduleMainAbstract.ARG_PROGRAM_IDS", ids.joinToString(","))
        }
    }
}
