/*
 * Opens the Profile tab's second pager page for the signed-in seeded member and checks its text
 * against the stub backend's passes. Active passes come first with their remaining counts, then an
 * Inactive section. With no passes, the page shows an empty state whose Buy button moves the nav
 * host to the categories destination. openPasses stores the nav host so the navigation test can
 * read its current destination.
 */
package com.weldaza.fma.feature.profile

import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

/** The Profile tab's Passes page: the member's active and inactive passes from Connect v3, or the way to buy one. */
class PassesListFragmentTest : DeviceTest() {

    /**
     * Set by openPasses and read only after it has run.
     */
    private lateinit var host: NavHostFragment

    /** The seeded member signs in, starts the app and opens the Profile tab's page [PassesListFragment]. */
    private fun openPasses(): PassesListFragment {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val activity = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val profile = Device.openTab(activity, R.id.profile_nav)!!
        // Index 1 of the profile pager holds the Passes page.
        profile.requireView().findViewById<ViewPager2>(R.id.pager).currentItem = 1
        var page: PassesListFragment? = null
        // The pager's child fragment manager creates the page, so the test searches until one
        // exists and is resumed.
        assertTrue(Device.waitFor {
            page = profile.childFragmentManager.fragments.filterIsInstance<PassesListFragment>().firstOrNull()
            page?.isResumed == true
        })
        return page!!
    }

    private fun PassesListFragment.text() = Device.visibleText(requireView())

    @Test
    fun `the page lists the member's active pass and her expired pass`() {
        val passes = openPasses()

        assertTrue(Device.waitFor { passes.text().containsAll(listOf("10 class pack", "Intro month unlimited")) })
        val text = passes.text()
        // The visible text begins with the Active heading and then the active pass.
        assertEquals(listOf("Active", "10 class pack"), text.subList(0, 2))
        assertTrue(text.contains("7 of 10 remaining"))
        // The Inactive heading must sit between the active pass and the expired one. If a heading
        // is missing, indexOf gives -1, which falls outside the range.
        assertTrue(text.indexOf("Inactive") in text.indexOf("10 class pack") until text.indexOf("Intro month unlimited"))
        assertFalse(text.contains("No active passes"))
    }

    @Test
    fun `a member without passes is shown the empty state, whose button opens Buy`() {
        // Clearing the passes field leaves the member with none.
        backend.setUserField("maya@yogaroom.example", "passes", null)
        val passes = openPasses()

        assertTrue(Device.waitFor { passes.text().contains("No active passes") })
        val buy = passes.requireView().findViewById<Button>(R.id.explore_button)
        assertEquals("Buy", buy.text.toString())
        buy.performClick()

        // The Buy click is checked through the nav host stored by openPasses.
        assertTrue(Device.waitFor { host.navController.currentDestination?.id == R.id.categoriesFragment })
    }
}
