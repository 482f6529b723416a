/*
 * Opens the Book tab's enrollments tab as the seeded member and checks that it lists the seeded
 * workshop with its date and instructor.
 */
package com.weldaza.fma.views.fragments

import com.weldaza.fma.views.fragments.ScheduleTabHost.list
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class ScheduleEnrollmentsFragmentTest : DeviceTest() {

    @Test
    fun `the enrollments tab lists the seeded workshop with its date and instructor`() {
        val fragment = ScheduleTabHost.show(ScheduleEnrollmentsFragment::class.java)

        assertTrue(Device.waitFor { fragment.list().contains("Arm Balance Workshop") })
        // The workshop is expected seven days from today, formatted as abbreviated month, day and
        // four-digit year in the US locale.
        val date = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US).format(LocalDate.now().plusDays(7))
        assertTrue(fragment.list().containsAll(listOf(date, "Priya Shah")))
    }
}
