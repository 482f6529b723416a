/*
 * Tests the Schedule page, index 0 of the Profile pager, against the stub backend. A booking made
 * before sign-in shows as upcoming, and its action button cancels it; an appointment is cancelled
 * the same way. A class already over today shows under past visits with a rate button. Each test
 * shifts the time zone so the device clock places the seeded classes where it needs them, and
 * booking state is read back from the backend's class lists.
 */
package com.weldaza.fma.feature.profile

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import stubs.host.Device
import stubs.host.DeviceTest
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

/** The Profile tab's Schedule page: the member's upcoming and past visits, cancelling and rating them. */
class ProfileScheduleFragmentTest : DeviceTest() {

    /** The seeded member signs in, starts the app and opens the Profile tab's page [ProfileScheduleFragment]. */
    private fun openSchedule(): ProfileScheduleFragment {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val profile = Device.openTab(Device.launch(Device.nextActivity()!!) as AppCompatActivity, R.id.profile_nav)!!
        profile.requireView().findViewById<ViewPager2>(R.id.pager).currentItem = 0
        var page: ProfileScheduleFragment? = null
        assertTrue(Device.waitFor {
            page = profile.childFragmentManager.fragments.filterIsInstance<ProfileScheduleFragment>().firstOrNull()
            page?.isResumed == true
        })
        return page!!
    }

    /** Puts the device in a time zone where it is now [hour] o'clock. */
    private fun useTimeZoneAt(hour: Int) {
        // floorMod keeps the offset in −12..+11. For hour 22 at 3 UTC, floorMod(31, 24) − 12 = −5,
        // and 3 − 5 wraps to 22 on the previous day.
        val offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).hour + 12, 24) - 12
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)))
    }

    /** The page's row showing the class [name], once it shows. */
    private fun ProfileScheduleFragment.row(name: String): View? {
        var row: View? = null
        Device.waitFor {
            // Searches only the rows attached to the RecyclerView and shown. The result of waitFor
            // is ignored, so a row that never appears gives null, which the removal check depends
            // on.
            row = requireView().findViewById<RecyclerView>(R.id.list).children
                .firstOrNull { it.isShown && name in Device.visibleText(it) }
            row != null
        }
        return row
    }

    /**
     * Searches the classes on today and the next six days for classId and tells whether client
     * 100042 is in its booked list; first throws if the class is not in that week.
     */
    private fun booked(classId: Int) = (0..6L).flatMap { backend.classesOn(LocalDate.now().plusDays(it)) }
        .first { it.get("id").asInt == classId }.getAsJsonArray("booked").any { it.asString == "100042" }

    @Test
    fun `her booked class is listed as upcoming, and cancelling it on the page cancels the booking`() {
        // The early-morning zone keeps the booked class still to come, so it lists under Upcoming.
        Device.useEarlyMorningTimeZone()
        assertTrue(backend.book(5011, "100042"))
        val page = openSchedule()

        val row = page.row("Vinyasa Flow")!!
        assertTrue(Device.visibleText(page.requireView()).contains("Upcoming"))
        row.findViewById<View>(R.id.action_button).performClick()
        // Polls the shown dialogs until one is showing and its Cancel booking button was clicked.
        assertTrue(Device.waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && Device.clickButton(it, "Cancel booking") } })

        // The backend must drop the booking first, and then the row must leave the list.
        assertTrue(Device.waitFor { !booked(5011) })
        assertTrue(Device.waitFor { page.row("Vinyasa Flow") == null })
    }

    @Test
    fun `her booked appointment is listed as upcoming, and cancelling it on the page cancels the appointment`() {
        // Seeds an appointment for the member before sign-in.
        backend.bookAppointment("maya@yogaroom.example", 701, 301, 3, "11:00")
        val page = openSchedule()

        page.row("Private session")!!.findViewById<View>(R.id.action_button).performClick()
        assertTrue(Device.waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && Device.clickButton(it, "Cancel booking") } })

        // Cancelling leaves the member with no appointment visits on the backend.
        assertTrue(Device.waitFor { backend.appointmentVisits("maya@yogaroom.example").isEmpty() })
    }

    @Test
    fun `a class she went to today is a past visit that she can rate`() {
        // A brand that doesn't count attended classes lists each past class she booked, checked in or not.
        backend.setGlobalSetting("1", "show_visits_count", false)
        assertTrue(backend.book(5010, "100042"))
        // At 22 o'clock the class booked today is over, so it falls under past visits.
        useTimeZoneAt(22)
        val page = openSchedule()

        val row = page.row("Vinyasa Flow")!!
        assertTrue(Device.visibleText(page.requireView()).contains("Past visits"))
        val rate = row.findViewById<View>(R.id.action_button)
        assertTrue(Device.visibleText(rate).contains("Rate and review"))
        rate.performClick()
        var dialog: Dialog? = null
        assertTrue(Device.waitFor {
            // The rating dialog is a DialogFragment added to the activity's fragment manager under
            // the RateReviewDialog tag; the test passes once its dialog is showing.
            dialog = (page.requireActivity().supportFragmentManager.findFragmentByTag("RateReviewDialog") as? DialogFragment)?.dialog
            dialog?.isShowing == true
        })
    }
}
