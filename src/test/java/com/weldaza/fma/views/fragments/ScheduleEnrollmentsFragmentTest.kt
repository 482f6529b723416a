package com.weldaza.fma.views.fragments

import com.weldaza.fma.views.fragments.ScheduleTabHost.list
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.StubBackend
import stubs.host.Device
import stubs.host.ShadowGoogleApiAvailability
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class ScheduleEnrollmentsFragmentTest {

    private val backend = StubBackend().start()

    @After
    fun tearDown() {
        Device.endProcess()
        backend.shutdown()
    }

    @Test
    fun `the enrollments tab lists the seeded workshop with its date and instructor`() {
        val fragment = ScheduleTabHost.show(ScheduleEnrollmentsFragment::class.java)

        assertTrue(Device.waitFor { fragment.list().contains("Arm Balance Workshop") })
        val date = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US).format(LocalDate.now().plusDays(7))
        assertTrue(fragment.list().containsAll(listOf(date, "Priya Shah")))
    }
}
