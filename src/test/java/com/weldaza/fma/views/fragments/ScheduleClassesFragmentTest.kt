/*
 * Opens the Book tab's Classes tab as the seeded member and checks that it lists today's seeded
 * classes with their times and instructors.
 */
package com.weldaza.fma.views.fragments

import com.weldaza.fma.views.fragments.ScheduleTabHost.list
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

class ScheduleClassesFragmentTest : DeviceTest() {

    @Test
    fun `the Book tab's Classes tab shows today's seeded classes with their times and instructors`() {
        val fragment = ScheduleTabHost.show(ScheduleClassesFragment::class.java)

        // The list fills in after loading, so the class names are waited for before anything else
        // is read.
        assertTrue(Device.waitFor { fragment.list().containsAll(listOf("Vinyasa Flow", "Yin Yoga")) })
        assertTrue(fragment.list().containsAll(listOf("7:00", "AM", "Priya Shah", "6:30", "PM", "Tom Okafor")))
    }
}
