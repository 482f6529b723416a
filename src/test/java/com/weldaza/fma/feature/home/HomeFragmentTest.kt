/*
 * Exercises Home through the UI against a backend seeded by each test. Bookings and waitlist
 * entries are written to the backend first. openHome then shifts the default time zone so the
 * local clock reads a chosen hour, signs in or not, starts the app and opens the Home tab.
 * visitCards, nextVisit and visitCard find next-visit cards by their "name | " text, and each
 * card's buttons and dialogs drive cancels, leaving a waitlist and check-in. booked and the
 * backend state confirm the effect, while navigation is checked on the next started intent or the
 * NavController's destination.
 */
package com.weldaza.fma.feature.home

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.home.presentation.ClassDetailsActivity
import com.weldaza.fma.feature.home.presentation.HomeFragment
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import stubs.host.Device
import stubs.host.DeviceTest
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

/** The Home tab from the start: the studio's modules for the member, and the next visit card's actions. */
class HomeFragmentTest : DeviceTest() {

    /** Early in the morning (or at [hour] o'clock), the seeded member (signed in or not) starts the app and opens the Home tab. */
    private fun openHome(signedIn: Boolean = true, hour: Int = 3): HomeFragment {
        // Picks a whole-hour UTC offset in -12..11 that makes local time read hour. For hour 3 at
        // 10:00 UTC, floorMod(3 - 10 + 12, 24) - 12 = -7, so UTC-7 reads 03:00. At 20:00 UTC it
        // gives floorMod(-5, 24) - 12 = 7, so UTC+7. Minutes stay as in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).hour + 12, 24) - 12)))
        if (signedIn) Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        // Launches the intent that Device.start() queued, then opens the Home tab on that
        // activity.
        val activity = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        return Device.openTab(activity, R.id.home_nav) as HomeFragment
    }

    /** The visit cards Home shows. */
    private fun HomeFragment.visitCards(): List<View> = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        .children.filter { it.isShown && it.findViewById<View>(R.id.next_visit_card_view) != null }.toList()

    /** The first visit card, once it shows the class [name]. */
    private fun HomeFragment.nextVisit(name: String): View? {
        // Waits for the first card to show name, then checks again; it returns null if that never
        // happens, so the callers' !! fails at this point.
        Device.waitFor { Device.visibleText(visitCards().firstOrNull()).any { it.startsWith("$name | ") } }
        return visitCards().firstOrNull()?.takeIf { card -> Device.visibleText(card).any { it.startsWith("$name | ") } }
    }

    /** The visit card showing the class [name], once one does. */
    private fun HomeFragment.visitCard(name: String): View? {
        // Unlike nextVisit, any card may match, not only the first one.
        Device.waitFor { visitCards().any { card -> Device.visibleText(card).any { it.startsWith("$name | ") } } }
        return visitCards().firstOrNull { card -> Device.visibleText(card).any { it.startsWith("$name | ") } }
    }

    /**
     * Searches the backend's classes from today through six days ahead for classId, and reports
     * whether client "100042", the id these tests book with, is in its booked array.
     * LocalDate.now() follows the shifted time zone, and first throws if the class is not in that
     * range.
     */
    private fun booked(classId: Int) = (0..6L).flatMap { backend.classesOn(LocalDate.now().plusDays(it)) }
        .first { it.get("id").asInt == classId }.getAsJsonArray("booked").any { it.asString == "100042" }

    /** Taps the button showing [text] in whichever of the screen's dialogs shows it, once one does. */
    private fun clickDialogButton(text: String) =
        Device.waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && Device.clickButton(it, text) } }

    @Test
    fun `Home shows the studio, the next visit and the upcoming classes, cancelling the next visit shows the following one, which opens its class`() {
        // book returns whether the backend accepted each booking, and both must succeed before
        // Home loads.
        assertTrue(backend.book(5020, "100042") && backend.book(5011, "100042"))
        val home = openHome()

        // Yin Yoga (5020) is expected as the first card, ahead of Vinyasa Flow (5011).
        val card = home.nextVisit("Yin Yoga")!!
        val screen = Device.visibleText(home.requireView())
        assertTrue(screen.contains("Welcome to Yoga Room Downtown"))
        // The card line is "Yin Yoga | " followed by a date part and the 6:30 PM start.
        assertTrue(Device.visibleText(card).any { it.matches(Regex("Yin Yoga \\| .+ 6:30 PM")) })
        assertTrue(screen.containsAll(listOf("Upcoming classes", "7:00 AM | 8:00 AM", "Vinyasa Flow")))

        // The secondary action opens a dialog, and the option tapped is "Cancel booking", not a
        // late cancel.
        card.findViewById<View>(R.id.secondary_action_button).performClick()
        assertTrue(clickDialogButton("Cancel booking"))

        // Waits on the backend first, then on Home refreshing down to one card.
        assertTrue(Device.waitFor { !booked(5020) })
        assertTrue(Device.waitFor { home.visitCards().size == 1 })
        home.nextVisit("Vinyasa Flow")!!.findViewById<View>(R.id.next_visit_card_view).performClick()
        val details = Device.nextActivity()!!
        assertEquals(ClassDetailsActivity::class.java.name, details.component?.className)
        // The remaining card opens class 5011; the default of 0 makes a missing extra fail.
        assertEquals(5011L, details.getLongExtra("classInstanceId", 0))
    }

    @Test
    fun `inside the late-cancel hours the card's cancel is a late cancel, and with nothing left Home offers the schedule`() {
        assertTrue(backend.book(5010, "100042"))
        val home = openHome()

        home.nextVisit("Vinyasa Flow")!!.findViewById<View>(R.id.secondary_action_button).performClick()
        // For 5010 at 03:00 the dialog's option reads "Late cancel" rather than "Cancel booking".
        assertTrue(clickDialogButton("Late cancel"))

        assertTrue(Device.waitFor { !booked(5010) })
        // With the only booking gone, Home must drop every card and show "No upcoming visits".
        assertTrue(Device.waitFor { home.visitCards().isEmpty() && Device.visibleText(home.requireView()).contains("No upcoming visits") })
    }

    @Test
    fun `on a full class's waitlist, the card leaves the waitlist`() {
        // Two other clients book 5020 first. The member's waitlist entry 77 is then written
        // straight into the backend's class_waitlists, keyed by the class id as a string.
        assertTrue(backend.book(5020, "100077") && backend.book(5020, "100078"))
        backend.state.getAsJsonObject("class_waitlists").add("5020", JsonParser.parseString("""[{"id": 77, "client": "100042"}]"""))
        val home = openHome()

        home.nextVisit("Yin Yoga")!!.findViewById<View>(R.id.secondary_action_button).performClick()
        assertTrue(clickDialogButton("Leave waitlist"))

        // Leaving the waitlist must empty that class's entry list on the backend.
        assertTrue(Device.waitFor { backend.state.getAsJsonObject("class_waitlists").getAsJsonArray("5020").isEmpty })
    }

    @Test
    fun `with nothing booked, Book now and the upcoming classes' See all open the Book tab`() {
        val home = openHome()
        // nav is taken while Home is showing and is checked after both taps.
        val nav = home.findNavController()
        // R.id.button is waited on until it is shown before it is clicked.
        assertTrue(Device.waitFor { home.requireView().findViewById<View>(R.id.button)?.isShown == true })
        home.requireView().findViewById<View>(R.id.button).performClick()
        assertTrue(Device.waitFor { nav.currentDestination?.id == R.id.bookFragment })

        // Home is reopened after the Book tab replaced it, so See all is looked up on the new
        // fragment.
        val again = Device.openTab(home.requireActivity() as AppCompatActivity, R.id.home_nav)!!
        assertTrue(Device.waitFor { again.requireView().findViewById<View>(R.id.see_all_button)?.isShown == true })
        again.requireView().findViewById<View>(R.id.see_all_button).performClick()
        assertTrue(Device.waitFor { nav.currentDestination?.id == R.id.bookFragment })
    }

    @Test
    fun `a later card's late cancel and leave waitlist act on that card's visit only`() {
        // At 7: the 7:00 class has started, the 18:30 one is within the late-cancel hours, the full Yin Yoga of day 2 has her on its waitlist.
        assertTrue(backend.book(5010, "100042") && backend.book(5020, "100042"))
        // Together with the two bookings, this gives three visits in play when Home opens at 7.
        backend.state.getAsJsonObject("class_waitlists").add("5022", JsonParser.parseString("""[{"id": 78, "client": "100042"}]"""))
        val home = openHome(hour = 7)

        // The first Yin Yoga card is expected to be the booked 5020, since the late cancel is
        // checked against 5020's booking.
        home.visitCard("Yin Yoga")!!.findViewById<View>(R.id.secondary_action_button).performClick()
        assertTrue(clickDialogButton("Late cancel"))
        assertTrue(Device.waitFor { !booked(5020) })

        // Two cards remain once 5020 is gone, so the next Yin Yoga lookup reaches the waitlisted
        // 5022.
        assertTrue(Device.waitFor { home.visitCards().size == 2 })
        home.visitCard("Yin Yoga")!!.findViewById<View>(R.id.secondary_action_button).performClick()
        assertTrue(clickDialogButton("Leave waitlist"))
        assertTrue(Device.waitFor { backend.state.getAsJsonObject("class_waitlists").getAsJsonArray("5022").isEmpty })
        // 5010 must still be booked, which shows that neither action touched the other cards.
        assertTrue(booked(5010))
    }

    @Test
    fun `only a streamed class's card shows the live stream row`() {
        // The stream is set on 502 only: the Vinyasa Flow card must hide the row, and the Yin Yoga
        // card must show it.
        backend.setClassLivestream(502, "https://stream.example/yin")
        assertTrue(backend.book(5010, "100042") && backend.book(5020, "100042"))
        val home = openHome()

        assertFalse(home.visitCard("Vinyasa Flow")!!.findViewById<View>(R.id.live_stream_text).isShown)
        assertTrue(home.visitCard("Yin Yoga")!!.findViewById<View>(R.id.live_stream_text).isShown)
    }

    @Test
    fun `checking in before the class's check-in window opens is refused`() {
        assertTrue(backend.book(5010, "100042"))
        val home = openHome()

        // The primary action is check-in, and at 03:00 the 7:00 class's window is expected to be
        // still closed.
        home.nextVisit("Vinyasa Flow")!!.findViewById<View>(R.id.primary_action_button).performClick()

        assertTrue(Device.waitFor {
            Device.showingDialog()?.let { Device.dialogText(it) }?.contains("Check-in isn't open for this class yet.") == true
        })
    }

    @Test
    fun `signed out, Home's sign-in prompt opens the sign-in screen`() {
        val home = openHome(signedIn = false)
        assertTrue(Device.waitFor { home.requireView().findViewById<View>(R.id.login_button).isShown })
        // Signed out, no next-visit cards are expected at all.
        assertTrue(home.visitCards().isEmpty())
        home.requireView().findViewById<View>(R.id.login_button).performClick()

        val intent = Device.nextActivity()!!
        assertEquals(AuthenticationActivity::class.java.name, intent.component?.className)
        // The sign-in intent must ask for LOGIN mode through its "launchMode" extra.
        assertEquals(AuthenticationActivity.StartMode.LOGIN, intent.getSerializableExtra("launchMode"))
    }

    @Test
    fun `signed out, an upcoming class opens its details`() {
        // A 60-minute class at 18:30 today, expected on screen as 6:30 PM - 7:30 PM.
        backend.addClass(777, "Guest Flow", LocalDate.now().atTime(18, 30), 60, "100077")
        val home = openHome(signedIn = false)
        val list = home.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        var item: View? = null
        assertTrue(Device.waitFor {
            // findViewsWithText matches text case-insensitively as a substring, so the hits are
            // narrowed to a shown title_text, and its parent is the row that gets clicked.
            val found = ArrayList<View>().apply { list.findViewsWithText(this, "Guest Flow", View.FIND_VIEWS_WITH_TEXT) }
            item = found.firstOrNull { it.id == R.id.title_text && it.isShown }?.parent as? View
            item != null
        })
        item!!.performClick()

        // The details screen is launched from the started intent, then waited on until it shows
        // the class's name, times and staff.
        val details = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        assertTrue(Device.waitFor {
            Device.screenText(details).containsAll(listOf("Guest Flow", "6:30 PM - 7:30 PM", "Priya Shah"))
        })
    }

    @Test
    fun `the last visit card rates the class the member went to`() {
        assertTrue(backend.book(5010, "100042"))
        // Late in the evening, when the day's first class is over.
        val offset = Math.floorMod(22 - ZonedDateTime.now(ZoneOffset.UTC).hour + 12, 24) - 12
        // Same formula as openHome, with hour 22: at 14:00 UTC, floorMod(22 - 14 + 12, 24) - 12 =
        // 8, so UTC+8 reads 22:00.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)))
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val home = Device.openTab(Device.launch(Device.nextActivity()!!) as AppCompatActivity, R.id.home_nav) as HomeFragment

        var rate: View? = null
        // rate is assigned inside the wait, so the shown button it found is the one that gets
        // clicked.
        assertTrue(Device.waitFor { home.requireView().findViewById<View>(R.id.last_visit_rate_button)?.takeIf { it.isShown }?.also { rate = it } != null })
        rate!!.performClick()
        var dialog: Dialog? = null
        assertTrue(Device.waitFor {
            // The rating dialog is found by its fragment tag on the activity's fragment manager,
            // and the wait ends once that dialog is showing.
            dialog = (home.requireActivity().supportFragmentManager.findFragmentByTag("RateReviewDialog") as? DialogFragment)?.dialog
            dialog?.isShowing == true
        })
        // The rating is set on the bar directly, and then Submit must be found and clicked.
        findRatingBar(dialog!!.window!!.decorView)!!.rating = 4f
        assertTrue(Device.clickButton(dialog!!, "Submit"))

        // The backend must record a review with rating 4 for the member.
        assertTrue(Device.waitFor { backend.reviews("maya@yogaroom.example").any { it.get("rating").asInt == 4 } })
    }

    /**
     * Depth-first search of the view tree that returns the first RatingBar it reaches, or null
     * when there is none.
     */
    private fun findRatingBar(view: View): RatingBar? = when (view) {
        is RatingBar -> view
        is ViewGroup -> view.children.firstNotNullOfOrNull { findRatingBar(it) }
        else -> null
    }
}
