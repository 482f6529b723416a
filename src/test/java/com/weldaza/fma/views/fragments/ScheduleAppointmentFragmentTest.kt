package com.weldaza.fma.views.fragments

import com.weldaza.fma.views.fragments.ScheduleTabHost.list
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

class ScheduleAppointmentFragmentTest : DeviceTest() {

    @Test
    fun `the appointments tab lists the session types of its programs`() {
        val fragment = ScheduleTabHost.show(ScheduleAppointmentFragment::class.java)

        assertTrue(Device.waitFor { fragment.list().contains("Private session") })
    }
}
