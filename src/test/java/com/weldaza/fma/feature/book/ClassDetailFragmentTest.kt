/*
 * UI tests for ClassDetailFragment, opened from the Book tab's day schedule through the open
 * helper. That helper finds today's class by name in the schedule adapter, clicks it and returns
 * the resumed detail fragment that shows the name. Taps go through click, which waits for the
 * exact text and climbs to a clickable ancestor, and through clickDialogButton, which tries each
 * shown dialog. Results are read from backend's state, from intents the app starts, or from the
 * calendar provider some tests register. bookedIn5020 checks whether 100042 is in class 5020's
 * booked list.
 */
package com.weldaza.fma.feature.book

import android.Manifest
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import com.galrelor.domain.ClassTypeObject
import com.google.gson.JsonArray
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.buy.BuyActivity
import com.weldaza.fma.feature.staff.StaffActivity
import com.weldaza.fma.views.fragments.ScheduleSingleDayFragment
import com.weldaza.fma.views.fragments.ScheduleTabHost
import com.weldaza.fma.views.fragments.adapters.SectionedRecyclerAdapter
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.host.CalendarProvider
import stubs.host.Device
import stubs.host.DeviceTest
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

class ClassDetailFragmentTest : DeviceTest() {

    /** Opens today's class [name] from the Book tab's day schedule, as the seeded member. */
    private fun open(name: String, schedule: ScheduleSingleDayFragment = ScheduleTabHost.show(ScheduleSingleDayFragment::class.java)): ClassDetailFragment {
        // The schedule fills after it is shown, so the test waits for the name before reading the
        // adapter.
        assertTrue(Device.waitFor { Device.visibleText(schedule.getRecyclerView()).contains(name) })
        val adapter = schedule.getRecyclerView().adapter as SectionedRecyclerAdapter<*>
        // Reads every adapter position and keeps only ClassTypeObject rows, skipping other row
        // kinds. first throws if no class has that name.
        val item = (0 until adapter.itemCount).map { adapter.getItem(it) }
            .filterIsInstance<ClassTypeObject>().first { it.name == name }
        schedule.onItemClick(item)
        // The detail opens in the fragment manager that holds the schedule's parent, so that
        // manager is searched.
        val host = schedule.requireParentFragment().parentFragmentManager
        var detail: ClassDetailFragment? = null
        assertTrue(Device.waitFor {
            // lastOrNull with isResumed picks the detail on top when an earlier one is still in
            // the back stack.
            detail = host.fragments.filterIsInstance<ClassDetailFragment>().lastOrNull { it.isResumed }
            detail?.view?.let { Device.visibleText(it).contains(name) } == true
        })
        return detail!!
    }

    /** Taps the view showing [text], once shown, through the nearest view that takes taps. */
    private fun View.click(text: String) {
        val found = ArrayList<View>()
        // A lambda, so the search can run again after waiting. findViewsWithText matches
        // case-insensitively by containment, so only a shown TextView with exactly this text is
        // kept.
        val shown = { found.clear(); findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            found.firstOrNull { (it as? TextView)?.text?.toString() == text && it.isShown } }
        // The wait's result is not checked. If the text never shows, shown()!! below throws.
        Device.waitFor { shown() != null }
        var view: View? = shown()!!
        // Climbs parents until one is clickable, so labels inside clickable rows still work. With
        // no clickable ancestor, view ends null and the !! throws.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        Device.idle()
    }

    /** Taps the button showing [text] in whichever of the screen's dialogs shows it, once one does. */
    private fun clickDialogButton(text: String) =
        Device.waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && Device.clickButton(it, text) } }

    /**
     * Reads today's classes from backend; first throws if 5020 is not among them.
     */
    private fun bookedIn5020() = backend.classesOn(LocalDate.now()).first { it.get("id").asInt == 5020 }
        .getAsJsonArray("booked").any { it.asString == "100042" }

    @Test
    fun `class details show the class, and Book adds the member to it`() {
        val detail = open("Yin Yoga")
        assertTrue(Device.visibleText(detail.requireView()).contains("Tom Okafor"))

        detail.requireView().click("Book")

        assertTrue(Device.waitFor { bookedIn5020() })
    }

    @Test
    fun `class details show the spaces left, and sharing tells the class's time`() {
        // The booking by 100077 is made before the details load, so the spaces count includes it.
        assertTrue(backend.book(5010, "100077"))
        val detail = open("Vinyasa Flow")
        assertTrue(Device.waitFor { Device.visibleText(detail.requireView()).contains("19 spaces available") })

        // Runs the toolbar's share item as a menu tap would.
        detail.requireView().findViewById<Toolbar>(R.id.appToolbar).menu.performIdentifierAction(R.id.share, 0)

        // Skips started activities until the chooser. generateSequence ends at the first null, and
        // first then throws.
        val share = generateSequence { Device.nextStartedActivity() }.first { it.action == Intent.ACTION_CHOOSER }
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The "null" check catches a missing value turned into text.
        assertTrue(text, text.startsWith("Join me at Vinyasa Flow") && "null" !in text)
    }

    @Test
    fun `a member without a pass who taps Book is offered the class's pricing options`() {
        // Gson's add replaces the existing passes with an empty array.
        backend.user("maya@yogaroom.example")!!.add("passes", JsonArray())
        val detail = open("Yin Yoga")

        detail.requireView().click("Book")

        // The BuyActivity intent is found among the queued ones and launched by hand so its screen
        // can be read.
        val buy = generateSequence { Device.nextActivity() }.first { it.component?.className == BuyActivity::class.java.name }
        val services = Device.launch(buy)
        assertTrue(Device.waitFor { Device.screenText(services).contains("5 class pack") })
        // Being sent to buy must not book the class.
        assertFalse(bookedIn5020())
    }

    @Test
    fun `with no card on file, Add card opens the card on file, and the card saved there books the class`() {
        // Removes credit_card from the "-99" entry under the member's clients, so booking asks for
        // a card.
        backend.user("maya@yogaroom.example")!!.getAsJsonObject("clients").getAsJsonObject("-99").remove("credit_card")
        val activity = open("Yin Yoga").also { it.requireView().click("Book") }.requireActivity()
        assertTrue(clickDialogButton("Add card"))

        assertTrue(Device.waitFor { activity.findViewById<View>(R.id.cardNumber)?.isShown == true })
        activity.findViewById<TextView>(R.id.cardNumber).text = "4111 1111 1111 1111"
        activity.findViewById<TextView>(R.id.cardHolderName).text = "Maya Lindqvist"
        // Saving the card is what leads to the booking waited on below.
        activity.findViewById<View>(R.id.update).performClick()
        assertTrue(Device.waitFor { bookedIn5020() })
    }

    @Test
    fun `joining a booked live-streamed class opens its stream with a nonce the content API issued`() {
        backend.setClassLivestream(502, "http://localhost:8000/live/yin")
        assertTrue(backend.book(5020, "100042"))
        open("Yin Yoga").requireView().click("Join live stream")

        var opened: Intent? = null
        // Takes one started activity per poll and keeps it only if it is a VIEW intent; other
        // intents are dropped.
        assertTrue(Device.waitFor { opened = Device.nextStartedActivity()?.takeIf { it.action == Intent.ACTION_VIEW }; opened != null })
        assertEquals("/live/yin", opened!!.data!!.path)
        // The nonce in the opened URL must be one that backend issued for the member.
        assertTrue(opened!!.data!!.getQueryParameter("nonce") in backend.videoNonces("maya@yogaroom.example"))
    }

    @Test
    fun `a booked class shows the booking, and cancelling takes the member out of it`() {
        val detail = open("Yin Yoga")
        val host = detail.parentFragmentManager
        detail.requireView().click("Book")
        // The wait also needs BookFragment as the host's primary navigation fragment, since the
        // schedule for the second open is taken from it.
        assertTrue(Device.waitFor { bookedIn5020() && host.primaryNavigationFragment is BookFragment })
        val schedule = ScheduleTabHost.tab(host.primaryNavigationFragment as BookFragment, ScheduleSingleDayFragment::class.java)

        val booked = open("Yin Yoga", schedule)
        assertTrue(Device.waitFor { Device.visibleText(booked.requireView()).contains("Cancel") })
        booked.requireView().click("Cancel")
        // Cancel on the screen brings a dialog; its Cancel booking button confirms.
        assertTrue(clickDialogButton("Cancel booking"))

        assertTrue(Device.waitFor { !bookedIn5020() })
    }

    @Test
    fun `cancelling inside the studio's late-cancel hours is a late cancel`() {
        // The Vinyasa Flow id is read from backend rather than written into the test.
        val vinyasa = backend.classesOn(LocalDate.now()).first { it.get("name").asString == "Vinyasa Flow" }.get("id").asInt
        assertTrue(backend.book(vinyasa, "100042"))
        val detail = open("Vinyasa Flow")

        detail.requireView().click("Cancel")
        // Inside the late-cancel window the dialog offers Late cancel, and confirming it removes
        // the booking.
        assertTrue(clickDialogButton("Late cancel"))

        assertTrue(Device.waitFor { backend.classesOn(LocalDate.now()).first { it.get("id").asInt == vinyasa }
            .getAsJsonArray("booked").none { it.asString == "100042" } })
    }

    @Test
    fun `with the calendar allowed, booking adds the class to the device's calendar`() {
        shadowOf(application).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // Registers CalendarProvider under the calendar authority, so the app's inserts land there
        // and can be queried.
        Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        val detail = open("Yin Yoga")

        detail.requireView().click("Book")
        assertTrue(clickDialogButton("Add to calendar"))

        // Expected start: the class's local start time in the system time zone, as epoch
        // milliseconds, the form DTSTART holds.
        val start = LocalDateTime.parse(backend.classesOn(LocalDate.now()).first { it.get("id").asInt == 5020 }
            .get("start").asString).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val events = arrayOf(CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART)
        assertTrue(Device.waitFor {
            application.contentResolver.query(CalendarContract.Events.CONTENT_URI, events, null, null, null)!!.use {
                // Only the first event row is checked.
                it.moveToNext() && it.getString(0) == "Yin Yoga" && it.getLong(1) == start
            }
        })
        // The event takes place at the class's location, not at its studio.
        assertEquals("Yoga Room Downtown", application.contentResolver.query(CalendarContract.Events.CONTENT_URI,
            arrayOf(CalendarContract.Events.EVENT_LOCATION), null, null, null)!!.use { it.moveToNext(); it.getString(0) })
    }

    @Test
    fun `with a 15-minute calendar reminder chosen in Settings, the class added to the calendar reminds 15 minutes before`() {
        // commit writes synchronously, so the choice is stored before the class is opened.
        PreferenceManager.getDefaultSharedPreferences(application).edit()
            .putString(application.getString(R.string.preference_key_calendar_reminder), "15").commit()
        shadowOf(application).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)

        open("Yin Yoga").requireView().click("Book")
        assertTrue(clickDialogButton("Add to calendar"))

        val reminder = arrayOf(CalendarContract.Reminders.MINUTES, CalendarContract.Reminders.METHOD)
        assertTrue(Device.waitFor {
            application.contentResolver.query(CalendarContract.Reminders.CONTENT_URI, reminder, null, null, null)!!
                .use { it.moveToNext() && it.getInt(0) == 15 && it.getInt(1) == CalendarContract.Reminders.METHOD_ALERT }
        })
    }

    /**
     * Class details ask for the calendar; once the member allows writing, then reading it, the class goes into the
     * device's only calendar. Booked, Add to calendar leaves it there once.
     */
    @Test
    fun `allowing the calendar when asked adds the class to it, once`() {
        // No permissions are granted up front, so opening the details requests them.
        Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        val detail = open("Yin Yoga")
        val activity = detail.requireActivity()
        fun yinYogaEvents() = application.contentResolver.query(CalendarContract.Events.CONTENT_URI,
            arrayOf(CalendarContract.Events.TITLE), "${CalendarContract.Events.TITLE} = ?", arrayOf("Yin Yoga"), null)!!.use { it.count }

        // Write is expected to be requested first, then read. Each is granted and its result
        // delivered to the activity by hand; 0 is PackageManager.PERMISSION_GRANTED.
        for (permission in listOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)) {
            assertTrue(Device.waitFor { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(permission) == true })
            val request = shadowOf(activity).lastRequestedPermission
            shadowOf(application).grantPermissions(permission)
            activity.onRequestPermissionsResult(request.requestCode, arrayOf(permission), intArrayOf(0))
        }

        // Granting alone adds the event, before any booking.
        assertTrue(Device.waitFor { yinYogaEvents() == 1 })

        detail.requireView().click("Book")
        assertTrue(clickDialogButton("Add to calendar"))
        // Waits for the dialog with this tag to be gone before counting events.
        assertTrue(Device.waitFor { activity.supportFragmentManager.findFragmentByTag("success dialog tag") == null })
        // Still one Yin Yoga event, so adding after booking did not insert a second.
        assertEquals(1, yinYogaEvents())
        // The reminder setting is "None" (0) unless the member chose one: the event has no reminder.
        assertEquals(0, application.contentResolver.query(CalendarContract.Reminders.CONTENT_URI, null, null, null, null)!!.use { it.count })
    }

    @Test
    fun `a full class offers the waitlist, and joining puts the member on it`() {
        // Bookings by 100077 and 100078 come before opening, so the details offer the waitlist.
        assertTrue(backend.book(5020, "100077") && backend.book(5020, "100078"))
        val detail = open("Yin Yoga")

        detail.requireView().click("Join waitlist")

        // The ?. with == true counts a missing waitlist for 5020 as not joined yet.
        assertTrue(Device.waitFor {
            backend.state.getAsJsonObject("class_waitlists").getAsJsonArray("5020")
                ?.any { it.asJsonObject.get("client").asString == "100042" } == true
        })
    }

    @Test
    fun `the instructor's name opens the instructor's profile, with the bio`() {
        val detail = open("Yin Yoga")

        detail.requireView().click("Tom Okafor")

        val intent = Device.nextActivity()!!
        assertEquals(StaffActivity::class.java.name, intent.component?.className)
        // The staff id extra must be 302; the intent is then launched to read the bio.
        assertEquals(302L, intent.getLongExtra("staff_id", 0))
        val staff = Device.launch(intent)
        assertTrue(Device.waitFor { "Tom teaches yin and restorative classes with a focus on breath." in Device.screenText(staff) })
    }

    @Test
    fun `Book multiple opens the class's legacy sign-up`() {
        val detail = open("Yin Yoga")

        // The controller is taken before the click, and the destination is then read from it.
        val navController = Navigation.findNavController(detail.requireView())
        detail.requireView().click("Book multiple")

        assertTrue(Device.waitFor { navController.currentDestination?.id == R.id.scheduleClassSignupFragment })
    }

    @Test
    fun `a guest opens a class of the day schedule, and Book there opens sign-in`() {
        // Adds a class today at 18:30 lasting 60 minutes, which the detail shows as 6:30 PM - 7:30
        // PM.
        backend.addClass(777, "Guest Flow", LocalDate.now().atTime(18, 30), 60, "100077")
        // signedIn = false opens the schedule as a guest.
        val detail = open("Guest Flow", ScheduleTabHost.show(ScheduleSingleDayFragment::class.java, signedIn = false))
        assertTrue(Device.waitFor { Device.visibleText(detail.requireView()).containsAll(listOf("6:30 PM - 7:30 PM", "Priya Shah")) })

        detail.requireView().click("Book")

        val signIn = Device.nextActivity()!!
        assertEquals(AuthenticationActivity::class.java.name, signIn.component?.className)
        // The launchMode extra must be LOGIN.
        assertEquals(AuthenticationActivity.StartMode.LOGIN, signIn.getSerializableExtra("launchMode"))
    }

    @Test
    fun `a class the studio removed after the day was listed shows the loading error with its refresh button`() {
        val schedule = ScheduleTabHost.show(ScheduleSingleDayFragment::class.java)
        assertTrue(Device.waitFor { Device.visibleText(schedule.getRecyclerView()).contains("Yin Yoga") })
        val adapter = schedule.getRecyclerView().adapter as SectionedRecyclerAdapter<*>
        val yinYoga = (0 until adapter.itemCount).map { adapter.getItem(it) }
            .filterIsInstance<ClassTypeObject>().first { it.name == "Yin Yoga" }
        // The class is found in the adapter first, then removed from backend's schedules, so the
        // click opens details for a class the server no longer lists.
        backend.state.getAsJsonArray("class_schedules").removeAll { it.asJsonObject.get("name").asString == "Yin Yoga" }

        schedule.onItemClick(yinYoga)

        val host = schedule.requireParentFragment().parentFragmentManager
        assertTrue(Device.waitFor {
            // The resumed detail must show both the loading error string and Refresh.
            host.fragments.filterIsInstance<ClassDetailFragment>().any { it.isResumed && Device.visibleText(it.view)
                .containsAll(listOf(application.getString(R.string.class_detail_loading_error), "Refresh")) }
        })
    }
}
