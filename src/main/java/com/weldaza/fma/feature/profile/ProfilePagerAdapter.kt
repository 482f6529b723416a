/*
 * Builds a three-page profile pager. Titles and page fragments are created once in the constructor
 * as parallel lists, so index 0 is the schedule page, 1 is passes and 2 is wallet.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.weldaza.yogaroom.R

class ProfilePagerAdapter(
    context: Context,
    domain: Uri?,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    private val titles = listOf(
        context.getString(R.string.profile_tab_schedule),
        context.getString(R.string.profile_tab_passes),
        context.getString(R.string.profile_tab_wallet)
    )
    private val fragments = listOf(
        ProfileScheduleFragment.createFragment(domain),
        PassesListFragment.newInstance(),
        ProfileWalletFragment.newInstance()
    )

    /**
     * Returns null rather than throwing for a position outside the three titles.
     */
    fun getPageTitle(position: Int): String? = titles.getOrNull(position)

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]

}
