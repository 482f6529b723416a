package com.weldaza.fma.views.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.views.fragments.ScheduleTabHost.list
import com.weldaza.fma.views.fragments.adapters.SectionedRecyclerAdapter
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

class ScheduleAppointmentFragmentTest : DeviceTest() {

    /**
     * The seeded member opens the private session from the Appointments tab: its one staff member's free times today
     * open in the appointment's details, and booking takes the first of them for her in the stand-in.
     */
    @Test
    fun `a session type of the appointments tab opens its free times, and booking one books the member`() {
        val fragment = ScheduleTabHost.show(ScheduleAppointmentFragment::class.java)
        assertTrue(Device.waitFor { fragment.list().contains("Private session") })
        val before = backend.appointmentVisits("maya@yogaroom.example")
        val adapter = fragment.getRecyclerView().adapter as SectionedRecyclerAdapter<*>
        fragment.onItemClick((0 until adapter.itemCount).map { adapter.getItem(it) }.filterIsInstance<SessionType>().single())

        val navController = Navigation.findNavController(fragment.requireView())
        assertTrue(Device.waitFor { navController.currentDestination?.id == R.id.scheduleAppointmentDetailFragment })
        val details = fragment.requireActivity().supportFragmentManager.all()
            .filterIsInstance<ScheduleAppointmentDetailFragment>().single()
        assertTrue(Device.waitFor { Device.showingDialog() == null && Device.visibleText(details.view).contains("9:00 AM") })
        assertTrue(Device.visibleText(details.view).containsAll(listOf("Private session", "Yoga Room Downtown")))

        details.requireView().findViewById<View>(R.id.appointment_button).performClick()

        assertTrue(Device.waitFor { Device.showingDialog()?.let { Device.dialogText(it) }?.contains("Your Private session is booked.") == true })
        assertEquals(before.size + 1, backend.appointmentVisits("maya@yogaroom.example").size)
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
