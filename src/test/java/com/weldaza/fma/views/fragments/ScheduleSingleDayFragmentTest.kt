package com.weldaza.fma.views.fragments

import android.app.Dialog
import android.content.Context
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.book.BookFragment
import com.weldaza.fma.views.widgets.calendarview.CalendarDialog
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.host.Device
import stubs.host.DeviceTest
import java.time.LocalDate

class ScheduleSingleDayFragmentTest : DeviceTest() {

    /** The seeded member opens the Book tab's single-day schedule (its Membership tab). */
    private fun showSchedule(): ScheduleSingleDayFragment = ScheduleTabHost.show(ScheduleSingleDayFragment::class.java)

    /**
     * Reads the list again on every call, so a poll sees rows that arrive after a reload.
     */
    private fun ScheduleSingleDayFragment.list(): List<String> = Device.visibleText(getRecyclerView())

    /**
     * Polls with Device.waitFor until the condition holds on the current list; tests assert on the
     * Boolean it returns.
     */
    private fun ScheduleSingleDayFragment.waitForList(condition: (List<String>) -> Boolean) =
        Device.waitFor { condition(list()) }

    /** Opens the toolbar's staff filter, once the schedule's staff are known; the filter's dialog. */
    private fun ScheduleSingleDayFragment.openStaffFilter(): Dialog {
        // Each attempt dismisses any dialog left open by an earlier attempt and selects the filter
        // item again. A dialog counts only once it names Tom Okafor, so the staff list has loaded
        // before the test touches it.
        assertTrue(Device.waitFor {
            Device.showingDialog()?.dismiss()
            onOptionsItemSelected(RoboMenuItem(R.id.filter))
            Device.idle()
            Device.showingDialog()?.let { Device.dialogText(it).contains("Tom Okafor") } == true
        })
        return Device.showingDialog()!!
    }

    private fun ScheduleSingleDayFragment.chooseDay(date: LocalDate) {
        // The date item must be handled and must show the calendar dialog before its listener is
        // driven.
        assertTrue(onOptionsItemSelected(RoboMenuItem(R.id.dateSelector)))
        assertTrue(Device.showingDialog() is CalendarDialog)
        // The listener is private to ScheduleFragment, so reflection fetches it and the test calls
        // it directly instead of tapping the calendar. The month is passed zero-based; for
        // example, March (monthValue 3) goes in as 2.
        val listener = ScheduleFragment::class.java.getDeclaredField("dateSetListener")
            .apply { isAccessible = true }.get(this) as CalendarDialog.DateSetListener
        listener.onDateSet(null, date.year, date.monthValue - 1, date.dayOfMonth)
    }

    @Test
    fun `today's seeded classes show with their times and instructors`() {
        val fragment = showSchedule()

        assertTrue(fragment.waitForList { it.containsAll(listOf("Vinyasa Flow", "Yin Yoga")) })
        val list = fragment.list()
        assertTrue(list.containsAll(listOf("7:00", "AM", "Priya Shah", "6:30", "PM", "Tom Okafor")))
        assertTrue(list.indexOf("Vinyasa Flow") < list.indexOf("Yin Yoga"))
    }

    @Test
    fun `a guest's day schedule lists the day's classes, one added to the studio among them, and so does the Classes tab`() {
        // Adds schedule 777 with a single class today at 18:30 for 60 minutes, booked for client
        // 100077. Its instance id is 777 × 10 + 0 = 7770.
        backend.addClass(777, "Guest Flow", LocalDate.now().atTime(18, 30), 60, "100077")
        // With signedIn false, ScheduleTabHost skips signing in, so the schedule loads for a
        // guest.
        val fragment = ScheduleTabHost.show(ScheduleSingleDayFragment::class.java, signedIn = false)

        assertTrue(fragment.waitForList { it.containsAll(listOf("Vinyasa Flow", "Yin Yoga", "Guest Flow")) })
        // No dialog that is still showing may contain "Error", so loading as a guest must not have
        // raised an error dialog.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && Device.dialogText(it).contains("Error") })
        // Turns the same Book tab's pager to the Classes tab, which must list the added class as
        // well.
        val classes = ScheduleTabHost.tab(fragment.requireParentFragment() as BookFragment, ScheduleClassesFragment::class.java)
        assertTrue(Device.waitFor { Device.visibleText(classes.getRecyclerView()).contains("Guest Flow") })
    }

    @Test
    fun `choosing another day shows that day's classes`() {
        val fragment = showSchedule()
        assertTrue(fragment.waitForList { it.contains("Yin Yoga") })

        // Five days ahead, the seeded schedules give Vinyasa Flow but not Yin Yoga.
        fragment.chooseDay(LocalDate.now().plusDays(5))

        assertTrue(fragment.waitForList { it.contains("Vinyasa Flow") && !it.contains("Yin Yoga") })
        assertTrue(fragment.list().contains("Priya Shah"))
    }

    @Test
    fun `a day with no classes shows the empty state`() {
        val fragment = showSchedule()
        assertTrue(fragment.waitForList { it.contains("Vinyasa Flow") })

        // Six days ahead, no seeded class runs, so the list must show the no-classes text instead
        // of classes.
        fragment.chooseDay(LocalDate.now().plusDays(6))

        assertTrue(fragment.waitForList { it.contains(application.getString(R.string.no_classes)) })
        assertFalse(fragment.list().contains("Vinyasa Flow"))
    }

    @Test
    fun `choosing one instructor in the staff filter leaves only that instructor's classes`() {
        val fragment = showSchedule()
        assertTrue(fragment.waitForList { it.containsAll(listOf("Vinyasa Flow", "Yin Yoga")) })

        val dialog = fragment.openStaffFilter()
        // Only rows currently laid out as children of the list view can be clicked; the row
        // labelled Priya Shah is the one tapped.
        val staffList = dialog.findViewById<ListView>(R.id.staffListView)
        (0 until staffList.childCount).map { staffList.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.staffNameLabel).text.toString() == "Priya Shah" }
            .performClick()
        assertTrue(Device.clickButton(dialog, application.getString(android.R.string.ok)))

        // The outcome checked here is that Yin Yoga and Tom Okafor stay in the list, while Vinyasa
        // Flow and Priya Shah leave it.
        assertTrue(fragment.waitForList { it.contains("Yin Yoga") && !it.contains("Vinyasa Flow") })
        assertTrue(fragment.list().contains("Tom Okafor"))
        assertFalse(fragment.list().contains("Priya Shah"))
    }

    /** With every instructor unchecked, OK only asks her to choose one: the staff filter stays open. */
    @Test
    fun `OK with no instructor checked keeps the staff filter open`() {
        val fragment = showSchedule()
        assertTrue(fragment.waitForList { it.containsAll(listOf("Vinyasa Flow", "Yin Yoga")) })

        val dialog = fragment.openStaffFilter()
        // The all-staff checkbox clears every instructor, as the zero checked-item count that
        // follows confirms.
        dialog.findViewById<CheckBox>(R.id.allStaffCheckbox).performClick()
        assertEquals(0, dialog.findViewById<ListView>(R.id.staffListView).checkedItemCount)
        assertTrue(Device.clickButton(dialog, application.getString(android.R.string.ok)))
        // Idling lets the toast be posted before its text is read.
        Device.idle()

        assertEquals(application.getString(R.string.please_select_item), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun `tapping a class navigates to its class details`() {
        val fragment = showSchedule()
        assertTrue(fragment.waitForList { it.contains("Yin Yoga") })
        var directions: NavDirections? = null
        // A stub NavController set on the fragment's view records the directions instead of
        // navigating, so their arguments can be inspected.
        Navigation.setViewNavController(fragment.requireView(), object : NavController(application as Context) {
            override fun navigate(navDirections: NavDirections) {
                directions = navDirections
            }
        })

        val recycler: RecyclerView = fragment.getRecyclerView()
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.class_name)?.text.toString() == "Yin Yoga" }
            .performClick()

        // The directions must carry class instance 5020, site -99, the enrollment flag set and the
        // Book Now button not hidden.
        assertEquals(R.id.action_bookFragment_to_classDetailFragment, directions?.actionId)
        val arguments = directions!!.arguments
        assertEquals(5020L, arguments.getLong("classInstanceId"))
        assertEquals(-99L, arguments.getLong("siteId"))
        assertTrue(arguments.getBoolean("isEnrollment"))
        assertFalse(arguments.getBoolean("hideBookNowButton"))
    }
}
