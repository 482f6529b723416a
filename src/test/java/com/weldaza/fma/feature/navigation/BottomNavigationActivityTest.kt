/*
 * Checks which tabs the bottom navigation shows, and which one the navigation graph starts on. It
 * covers the default seeded brand, a brand setting that removes Home and a studio setting that
 * removes Buy. Each test changes the backend before the app starts. It then compares the menu item
 * titles, in order, with the string resources.
 */
package com.weldaza.fma.feature.navigation

import android.app.Activity
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

/** The tabs the bottom navigation shows follow the brand's and the studio's settings. */
class BottomNavigationActivityTest : DeviceTest() {

    private fun startToTabs(): Activity {
        Device.start()
        return Device.launch(Device.nextActivity()!!)
    }

    private fun Activity.tabTitles(): List<String> {
        val menu = findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        // Titles are read once the menu has items. The wait's result is not checked, so an empty
        // menu yields an empty list, which fails the comparisons.
        Device.waitFor { menu.size() > 0 }
        return (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }

    /**
     * Turns a string resource id into its title, so the expectations follow the app's strings.
     */
    private fun tab(id: Int) = application.getString(id)

    @Test
    fun `the seeded brand shows Home, Buy, Book, Profile and More, and starts on Home`() {
        val activity = startToTabs()

        assertEquals(
            listOf(R.string.navigation_tab_home, R.string.navigation_tab_buy, R.string.navigation_tab_book,
                R.string.navigation_tab_profile, R.string.navigation_tab_more).map(::tab),
            activity.tabTitles()
        )
        assertEquals(R.id.home_nav, activity.findNavController(R.id.nav_host_fragment).graph.startDestination)
    }

    @Test
    fun `a brand that hides Home starts on Book without a Home tab`() {
        // This setting applies to the whole brand, under id 1. The Buy case below uses a setting
        // on studio 1001 instead.
        backend.setGlobalSetting("1", "home_disabled", true)
        val activity = startToTabs()

        assertTrue(tab(R.string.navigation_tab_home) !in activity.tabTitles())
        // Without Home, the graph's start destination moves to Book.
        assertEquals(R.id.book_nav, activity.findNavController(R.id.nav_host_fragment).graph.startDestination)
    }

    @Test
    fun `a studio that turns buying off has no Buy tab`() {
        backend.setGymSetting("1001", "enable_buy_services_tab", "false")
        val activity = startToTabs()

        assertEquals(
            listOf(R.string.navigation_tab_home, R.string.navigation_tab_book, R.string.navigation_tab_profile,
                R.string.navigation_tab_more).map(::tab),
            activity.tabTitles()
        )
    }
}
