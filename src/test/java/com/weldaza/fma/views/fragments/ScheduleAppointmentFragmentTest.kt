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

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class ScheduleAppointmentFragmentTest {

    private val backend = StubBackend().start()

    @After
    fun tearDown() {
        Device.endProcess()
        backend.shutdown()
    }

    @Test
    fun `the appointments tab lists the session types of its programs`() {
        val fragment = ScheduleTabHost.show(ScheduleAppointmentFragment::class.java)

        assertTrue(Device.waitFor { fragment.list().contains("Private session") })
    }
}
