package com.weldaza.fma.views.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.weldaza.fma.feature.book.BookFragment
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import stubs.host.Device

/**
 * Opens a schedule tab as a member does: early in the morning, the seeded member (or a guest) starts the app to its tabs,
 * opens the Book tab and there the schedule tab whose screen is a [ScheduleFragment] of the given type.
 */
object ScheduleTabHost {

    fun <F : ScheduleFragment<*>> show(type: Class<F>, signedIn: Boolean = true): F {
        // Keeps every one of today's seeded classes ahead of the clock, since the class feed drops
        // classes that have already started.
        Device.useEarlyMorningTimeZone()
        if (signedIn) Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val intent = Device.nextActivity()!!
        assertEquals(BottomNavigationActivity::class.java.name, intent.component?.className)
        val activity = Device.launch(intent) as AppCompatActivity
        return tab(Device.openTab(activity, R.id.book_nav) as BookFragment, type)
    }

    /** Turns the Book tab's pager to the schedule tab whose screen is of the given type. */
    fun <F : ScheduleFragment<*>> tab(book: BookFragment, type: Class<F>): F {
        val pager = book.requireView().findViewById<ViewPager2>(R.id.tabViewPager)
        var fragment: F? = null
        assertTrue(Device.waitFor {
            (0 until (pager.adapter?.itemCount ?: 0)).forEach { position ->
                if (fragment == null) {
                    // Turned to without animation, so the page settles within the single idle()
                    // that follows.
                    pager.setCurrentItem(position, false)
                    Device.idle()
                    // Pages off screen are not resumed, so isResumed picks the fragment of the
                    // page just turned to.
                    fragment = book.childFragmentManager.fragments.filterIsInstance(type).firstOrNull { it.isResumed }
                }
            }
            fragment != null
        })
        return fragment!!
    }

    /** The visible text of the fragment's list. */
    fun ScheduleFragment<*>.list(): List<String> = Device.visibleText(getRecyclerView())
}
