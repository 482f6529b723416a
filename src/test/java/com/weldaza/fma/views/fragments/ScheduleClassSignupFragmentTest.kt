package com.weldaza.fma.views.fragments

import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.view.View
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.galrelor.domain.ClassTypeObject
import com.google.gson.JsonParser
import com.weldaza.fma.feature.book.ClassDetailDirections
import com.weldaza.fma.feature.profile.EditProfileActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.model.views.ReservationCellInfo
import com.weldaza.fma.views.fragments.adapters.SectionedRecyclerAdapter
import com.weldaza.fma.views.widgets.calendarview.CalendarDialog
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import stubs.host.Device
import stubs.host.DeviceTest
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

class ScheduleClassSignupFragmentTest : DeviceTest() {

    /**
     * The seeded member opens today's Yin Yoga (class 5020) from the Book tab, then its class sign-up, which shows the
     * class and, once its schedule is loaded, books her into today's occurrence over the SOAP API.
     */
    @Test
    fun `the class sign-up books the member into the class`() { signUp(full = false) }

    @Test
    fun `a sign-up for a full class leaves the member out`() { signUp(full = true) }

    /**
     * Booked, the member gets a review reminder once the class is over. Its notification opens the Profile tab's
     * schedule on the class's review; the app's start, handed the same reminder, opens that link too.
     */
    @Test
    fun `after the booked class a reminder opens its review`() {
        // The sign-up's screen sets the alarm through its own context's alarm service.
        val alarms = shadowOf(signUp(full = false).getSystemService(AlarmManager::class.java))
        assertTrue(Device.waitFor { alarms.scheduledAlarms.isNotEmpty() })
        val reminder = alarms.scheduledAlarms.single().operation!!
        reminder.send()
        val notifications = shadowOf(application.getSystemService(NotificationManager::class.java))
        assertTrue(Device.waitFor { notifications.allNotifications.isNotEmpty() })

        notifications.allNotifications.single().contentIntent.send()
        val link = Device.nextStartedActivity()!!
        assertEquals("5020", link.data?.getQueryParameter("objectId"))
        val target = application.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        val activity = Device.launch(link.setClassName(application, target)) as AppCompatActivity
        assertTrue(Device.waitFor {
            (activity.supportFragmentManager.findFragmentByTag("RateReviewDialog") as? DialogFragment)?.dialog?.isShowing == true
        })

        Device.launch(Intent(application, SplashActivity::class.java)
            .putExtra("StartAction", "visitReview")
            .putExtra("ReviewEvent", shadowOf(reminder).savedIntent.getStringExtra("ReviewEvent")))
        assertTrue(Device.waitFor { generateSequence { Device.nextStartedActivity() }.any { it.data == link.data } })
    }

    /**
     * Yin Yoga runs today, in two days (its seeded bookings taken out) and in four: its sign-up offers those week days,
     * and a weekly repeat on all of them until two weeks on books the member into each of its classes up to then.
     */
    @Test
    fun `a weekly repeat on the schedule's days books each class until the end date`() {
        backend.state.getAsJsonObject("class_bookings").remove("5022")
        val signup = openSignUp()
        val today = LocalDate.now()
        val list = signup.requireView().findViewById<ListView>(R.id.class_reservation_list)

        list.performItemClick(null, 1, 1)
        assertTrue(Device.waitFor { Device.showingDialog() is AlertDialog })
        val days = Device.showingDialog() as AlertDialog
        val offered = (0 until days.listView.count).map { days.listView.adapter.getItem(it).toString() }
        assertEquals(listOf(0L, 2, 4).map { today.plusDays(it).dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()) }.toSet(),
            offered.toSet())
        offered.indices.filterNot { days.listView.isItemChecked(it) }.forEach { days.listView.performItemClick(null, it, it.toLong()) }
        assertTrue(Device.clickButton(days, "OK"))
        Device.idle()
        list.performItemClick(null, 3, 3)
        val end = today.plusWeeks(2)
        (ScheduleClassSignupFragment::class.java.getDeclaredField("calendarListener").apply { isAccessible = true }
            .get(signup) as CalendarDialog.DateSetListener).onDateSet(null, end.year, end.monthValue - 1, end.dayOfMonth)
        signup.requireView().findViewById<Button>(R.id.bookAction).performClick()

        assertTrue(Device.waitFor { Device.showingDialog()?.let { Device.dialogText(it).contains("Booking summary") } == true })
        for (day in listOf(0L, 2, 4, 7, 9, 11, 14)) {
            assertTrue("day $day", backend.classesOn(today.plusDays(day)).first { it.get("name").asString == "Yin Yoga" }
                .getAsJsonArray("booked").any { it.asString == "100042" })
        }
    }

    /**
     * The member moves the start date a week past today's class (the end date follows it), then picks an end date three
     * days after the class: that is before her start date, so it is refused and the end date stays at the start date.
     */
    @Test
    fun `an end date before the chosen start date is refused`() {
        val signup = openSignUp()
        val today = LocalDate.now()
        val list = signup.requireView().findViewById<ListView>(R.id.class_reservation_list)
        val dates = ScheduleClassSignupFragment::class.java.getDeclaredField("calendarListener").apply { isAccessible = true }
            .get(signup) as CalendarDialog.DateSetListener
        fun pick(row: Int, date: LocalDate) {
            list.performItemClick(null, row, row.toLong())
            Device.idle()
            dates.onDateSet(null, date.year, date.monthValue - 1, date.dayOfMonth)
        }
        val start = "(" + DateTimeFormatter.ofPattern("EEEE MMM/d", Locale.getDefault()).format(today.plusDays(7)) + ")"

        pick(2, today.plusDays(7))
        assertEquals(start, (list.adapter.getItem(3) as ReservationCellInfo).text)
        pick(3, today.plusDays(3))

        assertTrue(Device.waitFor {
            Device.showingDialog()?.let { Device.dialogText(it).contains("The end date can't be before the start date.") } == true
        })
        assertEquals(start, (list.adapter.getItem(3) as ReservationCellInfo).text)
    }

    /**
     * Her profile lacks its city: Book asks her to complete it, and Edit profile, the city saved, answers OK. Back on the
     * sign-up (paused while Edit profile showed) it books the class once; a later pause and return books nothing more.
     */
    @Test
    fun `after her profile is completed the sign-up books once, and not again on a later return`() {
        backend.state.getAsJsonObject("site_settings").getAsJsonArray("-99").add(JsonParser.parseString(
            """{ "name": "AllowNewClientsToCreateAccounts", "type": "Boolean", "value": true }"""))
        backend.user("maya@yogaroom.example")!!.addProperty("city", "")
        val signup = openSignUp()
        val activity = signup.requireActivity()
        signup.requireView().findViewById<Button>(R.id.bookAction).performClick()
        assertTrue(Device.waitFor { Device.showingDialog()?.let { Device.clickButton(it, "Complete profile") } == true })
        var request: ShadowActivity.IntentForResult? = null
        assertTrue(Device.waitFor { generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.component?.className == EditProfileActivity::class.java.name }?.also { request = it } != null })

        val edit = Device.launch(request!!.intent)
        assertTrue(Device.waitFor { edit.findViewById<EditText>(R.id.cityInput)?.isShown == true })
        edit.findViewById<EditText>(R.id.cityInput).setText("Toronto")
        val toolbar = edit.findViewById<Toolbar>(R.id.appToolbar)
        assertTrue(Device.waitFor { toolbar.menu.findItem(R.id.save)?.let { it.isVisible && it.isEnabled } == true })
        toolbar.menu.performIdentifierAction(R.id.save, 0)
        assertTrue(Device.waitFor { edit.isFinishing })
        shadowOf(activity).receiveResult(request!!.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // The device pauses and resumes the sign-up's screen (its navigation host) as the member leaves and comes back.
        val host = signup.requireParentFragment()
        fun leaveAndReturn() = listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED)
            .forEach { host.parentFragmentManager.beginTransaction().setMaxLifecycle(host, it).commitNow() }

        leaveAndReturn()
        assertTrue(Device.waitFor { Device.showingDialog()?.let { Device.dialogText(it).contains("Booking summary") } == true })
        assertTrue(mayaBooked())
        leaveAndReturn()
        // A booking starts with its "Processing…" dialog, before any request.
        assertFalse(Device.showingDialog()?.let { Device.dialogText(it).contains("Processing…") } == true)
    }

    @Test
    fun `the booking summary, restored with its screen after a rotation, still closes the sign-up`() {
        val signup = openSignUp()
        signup.requireView().findViewById<Button>(R.id.bookAction).performClick()
        assertTrue(Device.waitFor { Device.showingDialog()?.let { Device.dialogText(it).contains("Booking summary") } == true })
        val summary = Device.showingDialog()

        val activity = Device.recreate(signup.requireActivity()) as AppCompatActivity
        val navController = NavHostFragment.findNavController(
            activity.supportFragmentManager.all().filterIsInstance<ScheduleClassSignupFragment>().single())
        assertTrue(Device.waitFor { Device.showingDialog()?.takeIf { it !== summary }?.let { Device.clickButton(it, "Close") } == true })

        assertTrue(Device.waitFor { navController.currentDestination?.id == R.id.classDetailFragment })
    }

    @Test
    fun `with no card on file, Add card opens the card on file, and the card saved there lets the sign-up book`() {
        backend.user("maya@yogaroom.example")!!.getAsJsonObject("clients").getAsJsonObject("-99").remove("credit_card")
        val signup = openSignUp()
        val activity = signup.requireActivity()
        signup.requireView().findViewById<Button>(R.id.bookAction).performClick()
        assertTrue(Device.waitFor { Device.showingDialog()?.let { Device.clickButton(it, "Add card") } == true })

        assertTrue(Device.waitFor { activity.findViewById<View>(R.id.cardNumber)?.isShown == true })
        activity.findViewById<TextView>(R.id.cardNumber).text = "4111 1111 1111 1111"
        activity.findViewById<TextView>(R.id.cardHolderName).text = "Maya Lindqvist"
        activity.findViewById<View>(R.id.update).performClick()
        assertTrue(Device.waitFor { activity.findViewById<View>(R.id.bookAction)?.isShown == true })
        activity.findViewById<Button>(R.id.bookAction).performClick()
        assertTrue(Device.waitFor { mayaBooked() })
    }

    private fun mayaBooked() = backend.classesOn(LocalDate.now()).first { it.get("id").asInt == 5020 }
        .getAsJsonArray("booked").any { it.asString == "100042" }

    private fun signUp(full: Boolean): Activity {
        if (full) assertTrue(backend.book(5020, "100077") && backend.book(5020, "100078"))
        val signup = openSignUp()
        assertFalse(mayaBooked())

        signup.requireView().findViewById<Button>(R.id.bookAction).performClick()

        assertTrue(Device.waitFor { Device.showingDialog()?.let { Device.dialogText(it).contains("Booking summary") } == true })
        assertEquals(!full, mayaBooked())
        return signup.requireActivity()
    }

    /** The seeded member's sign-up for today's Yin Yoga (class 5020), from its class details on the Book tab. */
    private fun openSignUp(): ScheduleClassSignupFragment {
        val schedule = ScheduleTabHost.show(ScheduleSingleDayFragment::class.java)
        assertTrue(Device.waitFor { Device.visibleText(schedule.getRecyclerView()).contains("Yin Yoga") })
        val adapter = schedule.getRecyclerView().adapter as SectionedRecyclerAdapter<*>
        val yinYoga = (0 until adapter.itemCount).map { adapter.getItem(it) }
            .filterIsInstance<ClassTypeObject>().first { it.name == "Yin Yoga" }
        schedule.onItemClick(yinYoga)
        val navController = Navigation.findNavController(schedule.requireView())
        assertEquals(R.id.classDetailFragment, navController.currentDestination?.id)

        navController.navigate(ClassDetailDirections.toClassSignup(yinYoga))
        Device.idle()

        assertEquals(R.id.scheduleClassSignupFragment, navController.currentDestination?.id)
        val signup = schedule.requireActivity().supportFragmentManager.all()
            .filterIsInstance<ScheduleClassSignupFragment>().single()
        assertTrue(Device.waitFor { Device.showingDialog() == null })
        assertTrue(Device.visibleText(signup.view).contains("Yin Yoga"))
        return signup
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
