package com.weldaza.fma.views.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.Assert.assertEquals
import stubs.host.Device

/**
 * Hosts a schedule tab's fragment as the Book tab's adapter gives it: the seeded member starts the app to its tabs,
 * and the fragment shows there with the tab's program ids.
 */
object ScheduleTabHost {

    fun <F : ScheduleFragment<*>> show(fragment: F, programIds: String): F {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val intent = Device.nextActivity()!!
        assertEquals(BottomNavigationActivity::class.java.name, intent.component?.className)
        val activity = Device.launch(intent) as AppCompatActivity
        fragment.arguments = bundleOf("ScheduleMainAbstract.ARG_PROGRAM_IDS" to programIds)
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** The visible text of the fragment's list. */
    fun ScheduleFragment<*>.list(): List<String> = Device.visibleText(getRecyclerView())
}
