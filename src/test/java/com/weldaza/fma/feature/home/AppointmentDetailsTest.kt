/*
 * Covers cancelling a booked appointment from its details screen, which is reached through Home.
 * openAppointment books on the backend and signs in under the early-morning time zone. It then
 * finds the Home card whose text starts with "Private session | ", clicks it, checks and launches
 * the resulting intent, and returns the cancel button. Each test taps that button, waits for the
 * dialog text, taps OK through clickDialogButton, and waits for the backend's appointment list to
 * empty. The day offset decides between a regular cancel and a late one.
 */
package com.weldaza.fma.feature.home

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.home.presentation.AppointmentDetailsActivity
import com.weldaza.fma.feature.home.presentation.HomeFragment
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import stubs.host.Device
import stubs.host.DeviceTest

/** A booked appointment from Home's visit card: its details in AppointmentDetailsActivity, and cancelling it there. */
class AppointmentDetailsTest : DeviceTest() {

    /** Early in the morning the seeded member opens Home, then her appointment's card; the details it opens. */
    private fun openAppointment(daysFromToday: Long): View {
        // The booking is made before sign-in, so Home's first load already includes it; the
        // returned id is checked against the intent extra below.
        val visitId = backend.bookAppointment("maya@yogaroom.example", 701, 301, daysFromToday, "09:00")
        Device.useEarlyMorningTimeZone()
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val home = Device.openTab(Device.launch(Device.nextActivity()!!) as AppCompatActivity, R.id.home_nav) as HomeFragment
        var card: View? = null
        // card is assigned inside the wait, so the matching row found by the last poll is the one
        // that gets clicked.
        assertTrue(Device.waitFor {
            card = home.requireView().findViewById<RecyclerView>(R.id.recycler_view).children
                .firstOrNull { Device.visibleText(it).any { text -> text.startsWith("Private session | ") } }
            card != null
        })
        card!!.findViewById<View>(R.id.next_visit_card_view).performClick()

        val intent = Device.nextActivity()!!
        assertEquals(AppointmentDetailsActivity::class.java.name, intent.component?.className)
        // getLongExtra falls back to 0, so a missing extra fails the comparison with the booked
        // id.
        assertEquals(visitId, intent.getLongExtra("appointmentVisitId", 0))
        val details = Device.launch(intent)
        // The details must show the session name and the booked 9:00 start with a 10:00 end.
        assertTrue(Device.waitFor { Device.screenText(details).containsAll(listOf("Private session", "Priya Shah", "9:00 AM", "10:00 AM")) })
        // The button is returned before it is shown; callers wait on isShown themselves.
        return details.findViewById(R.id.appointment_button)
    }

    /**
     * Returns whether, within the wait, a showing dialog had a button labelled text that
     * Device.clickButton clicked; any stops at the first such dialog.
     */
    private fun clickDialogButton(text: String) =
        Device.waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && Device.clickButton(it, text) } }

    @Test
    fun `Home's appointment card opens its details, and cancelling there removes it`() {
        // Two days ahead the plain cancel confirmation is expected, not the late-cancel warning.
        val cancel = openAppointment(daysFromToday = 2)
        assertTrue(Device.waitFor { cancel.isShown })

        cancel.performClick()
        assertTrue(Device.waitFor { Device.showingDialog()?.let { Device.dialogText(it) }?.contains("Cancel your Private session?") == true })
        assertTrue(clickDialogButton("OK"))

        // The backend must have dropped the visit before the success dialog is checked.
        assertTrue(Device.waitFor { backend.appointmentVisits("maya@yogaroom.example").isEmpty() })
        assertTrue(Device.waitFor { Device.showingDialog()?.let { Device.dialogText(it) }?.contains("Your appointment has been cancelled.") == true })
    }

    @Test
    fun `inside the studio's cancel window the cancel warns that it is a late cancel`() {
        // An appointment at 09:00 today, opened early in the morning, is expected to fall inside
        // the cancel window.
        val cancel = openAppointment(daysFromToday = 0)
        assertTrue(Device.waitFor { cancel.isShown })

        cancel.performClick()
        assertTrue(Device.waitFor {
            Device.showingDialog()?.let { Device.dialogText(it) }?.contains("Cancelling Private session now is a late cancel. Cancel anyway?") == true
        })
        assertTrue(clickDialogButton("OK"))

        assertTrue(Device.waitFor { backend.appointmentVisits("maya@yogaroom.example").isEmpty() })
    }
}
