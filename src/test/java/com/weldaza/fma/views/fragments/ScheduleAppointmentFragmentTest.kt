/*
 * Checks booking a private session from the Appointments tab through the shared schedule tab host.
 * The test shows the appointment fragment, waits for the session type and clicks the only
 * SessionType item in the sectioned adapter. It then follows navigation to the detail fragment,
 * which the all helper finds by searching the whole fragment tree. From the details it shares the
 * first free time and books it, then checks the sent text, the confirmation dialog and one added
 * appointment visit in the backend.
 */
package com.weldaza.fma.views.fragments

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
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
     * open in the appointment's details, sharing them tells the first free time (the start, not the closing hour), and
     * booking takes the first of them for her in the stand-in.
     */
    @Test
    fun `a session type of the appointments tab opens its free times, and booking one books the member`() {
        val fragment = ScheduleTabHost.show(ScheduleAppointmentFragment::class.java)
        assertTrue(Device.waitFor { fragment.list().contains("Private session") })
        // Counted before booking, so the check at the end expects exactly one visit more than
        // this.
        val before = backend.appointmentVisits("maya@yogaroom.example")
        val adapter = fragment.getRecyclerView().adapter as SectionedRecyclerAdapter<*>
        // The adapter mixes section headers and items, so every position is read and filtered to
        // SessionType; single fails if there are none or several.
        fragment.onItemClick((0 until adapter.itemCount).map { adapter.getItem(it) }.filterIsInstance<SessionType>().single())

        val navController = Navigation.findNavController(fragment.requireView())
        assertTrue(Device.waitFor { navController.currentDestination?.id == R.id.scheduleAppointmentDetailFragment })
        // The detail fragment sits among nested child fragment managers, so the whole tree is
        // searched rather than only the activity's top level.
        val details = fragment.requireActivity().supportFragmentManager.all()
            .filterIsInstance<ScheduleAppointmentDetailFragment>().single()
        // Waits both for any loading dialog to close and for the first free time to appear.
        assertTrue(Device.waitFor { Device.showingDialog() == null && Device.visibleText(details.view).contains("9:00 AM") })
        assertTrue(Device.visibleText(details.view).containsAll(listOf("Private session", "Yoga Room Downtown")))

        details.requireView().findViewById<Toolbar>(R.id.appToolbar).menu.performIdentifierAction(R.id.share, 0)
        // Takes started intents until a send intent, skipping any other activity started earlier;
        // first throws once the intents run out without one.
        val shared = generateSequence { Device.nextStartedActivity() }.first { it.action == Intent.ACTION_SEND }
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Private session") && text.endsWith(", 9:00 AM"))

        details.requireView().findViewById<View>(R.id.appointment_button).performClick()

        assertTrue(Device.waitFor { Device.showingDialog()?.let { Device.dialogText(it) }?.contains("Your Private session is booked.") == true })
        assertEquals(before.size + 1, backend.appointmentVisits("maya@yogaroom.example").size)
    }

    /**
     * Depth first: each fragment is followed by the fragments of its child manager, recursively.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
