package com.weldaza.fma.feature.navigation

import android.app.Activity
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.yogaroom.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend
import stubs.host.Device
import stubs.host.ShadowGoogleApiAvailability

/** The tabs the bottom navigation shows follow the brand's and the studio's settings. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class BottomNavigationActivityTest {

    private val application = RuntimeEnvironment.getApplication()
    private val backend = StubBackend().start()

    @After
    fun tearDown() {
        Device.endProcess()
        backend.shutdown()
    }

    private fun startToTabs(): Activity {
        Device.start()
        return Device.launch(Device.nextActivity()!!)
    }

    private fun Activity.tabTitles(): List<String> {
        val menu = findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        Device.waitFor { menu.size() > 0 }
        return (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }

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
        backend.setGlobalSetting("1", "home_disabled", true)
        val activity = startToTabs()

        assertTrue(tab(R.string.navigation_tab_home) !in activity.tabTitles())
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
