/*
 * Walks the More tab's list end to end through the device harness. openMore optionally signs the
 * seeded member in, starts the app, launches the tabs into the activity field and opens the More
 * tab. rows reads every row's visible text by scrolling each row into view, and names a row with
 * no text the barcode. signOut confirms the sign-out dialog and waits for the access token to
 * clear. It then runs a caller's check and expects the Profile tab to show its guest header. The
 * tests cover destinations, Back, guests, promotions, notifications, sign-out and the id card.
 */
package com.weldaza.fma.feature.navigation

import android.view.View
import android.widget.TextView
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.data.repository.AuthSession
import com.weldaza.fma.feature.profile.ProfileFragment
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import stubs.host.Device
import stubs.host.DeviceTest

/** The More tab's list from the start: a member's rows, each opening its screen, and sign-out. */
class MoreFragmentTest : DeviceTest() {

    /**
     * Set by openMore and later used for Back presses, tab switches and screen text, so every test
     * calls openMore first.
     */
    private lateinit var activity: AppCompatActivity

    private fun openMore(signedIn: Boolean = true): MoreFragment {
        if (signedIn) Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        activity = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        return Device.openTab(activity, R.id.more_nav) as MoreFragment
    }

    /**
     * Read on each access, so it follows the fragment's current view.
     */
    private val MoreFragment.list get() = requireView().findViewById<RecyclerView>(R.id.moreRecyclerView)

    /** The texts of the list's rows, each row scrolled into view. */
    private fun MoreFragment.rows(): List<String> = (0 until (list.adapter?.itemCount ?: 0)).map { row(it) }
        .map { Device.visibleText(it).joinToString(" ").ifEmpty { "(barcode)" } }

    /**
     * row() scrolls first because a RecyclerView only keeps holders for laid-out positions. rows()
     * relies on this to read every row, not just the visible ones.
     */
    private fun MoreFragment.row(position: Int) = list.run {
        scrollToPosition(position)
        Device.idle()
        // After scrolling and idling, the holder for that position is expected to exist; !! fails
        // the test otherwise.
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun signOut(more: MoreFragment, then: () -> Unit = {}) {
        // The index is taken from freshly read rows, since the list may have changed since it was
        // last read.
        more.row(more.rows().indexOf("Sign out")).performClick()
        val dialog = Device.showingDialog()!!
        // The dialog's text is the assertion message, so a failure shows which dialog appeared
        // instead.
        assertTrue(Device.dialogText(dialog).toString(), Device.clickButton(dialog, "Sign out"))
        // An access token of null is what counts as signed out here.
        assertTrue(Device.waitFor { get<AuthSession>(AuthSession::class.java).getAccessToken() == null })
        // The hook runs while the More tab is still showing, before the test switches to Profile.
        then()
        val profile = Device.openTab(activity, R.id.profile_nav) as ProfileFragment
        assertTrue(Device.waitFor {
            Device.visibleText(profile.requireView().findViewById(R.id.profileHeader)).firstOrNull() == "Your profile"
        })
    }

    @Test
    fun `a member's list shows her items, each opening its screen`() {
        val more = openMore()
        // Waiting for Sign out as the last row means the member's list has finished loading.
        assertTrue(Device.waitFor { more.rows().lastOrNull() == "Sign out" })
        assertEquals("Maya Lindqvist", more.requireView().findViewById<TextView>(R.id.moreClientName).text.toString())
        // New student offers is left out of this map. A later test checks it by the promotion text
        // it opens.
        val destinations = mapOf(
            "(barcode)" to R.id.profileMemberCardFragment, "Workshops" to R.id.whatsHotFragment, "Rewards" to R.id.perkvilleMainFragment,
            "Reviews" to R.id.reviewsFragment, "Location info" to R.id.contactFragment,
            "Notifications" to R.id.notificationFragment, "Settings" to R.id.settingsFragment
        )
        val rows = more.rows()
        assertEquals(listOf("(barcode)", "New student offers", "Workshops", "Rewards", "Reviews", "Location info", "Notifications", "Settings", "Sign out"), rows)
        val navController = more.findNavController()
        destinations.forEach { (title, destination) ->
            more.row(rows.indexOf(title)).performClick()
            // The title is the failure message, naming the row that did not reach its destination.
            assertTrue(title, Device.waitFor { navController.currentDestination?.id == destination })
            // Popping back and waiting for the fragment to resume restores the list before the
            // next row is clicked.
            navController.popBackStack()
            assertTrue(Device.waitFor { more.isResumed })
        }
    }

    @Test
    fun `Back from a screen of the tab returns to the list, and Back on the list to the first tab`() {
        val more = openMore()
        assertTrue(Device.waitFor { "Location info" in more.rows() })
        more.row(more.rows().indexOf("Location info")).performClick()
        val navController = more.findNavController()
        assertTrue(Device.waitFor { navController.currentDestination?.id == R.id.contactFragment })

        activity.onBackPressed()
        // The first Back pops the contact screen back to the tab's root destination.
        assertTrue(Device.waitFor { navController.currentDestination?.id == R.id.moreRootFragment })
        activity.onBackPressed()
        // The second Back leaves the More tab for the Home graph without finishing the activity.
        assertTrue(Device.waitFor { navController.currentDestination?.parent?.id == R.id.home_nav })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun `a guest's list offers sign-in, which opens the sign-in screen`() {
        val more = openMore(signedIn = false)
        assertTrue(Device.waitFor { more.rows().firstOrNull()?.contains("Sign in") == true })
        // The click goes to the sign-in button inside the first row.
        more.row(0).findViewById<View>(R.id.moreSignInButton).performClick()
        assertTrue(Device.waitFor { Device.nextStartedActivity()?.component?.className == AuthenticationActivity::class.java.name })
    }

    @Test
    fun `a promo group opens its promotions`() {
        val more = openMore()
        assertTrue(Device.waitFor { "New student offers" in more.rows() })
        more.row(more.rows().indexOf("New student offers")).performClick()
        assertTrue(Device.waitFor { "Two weeks unlimited for \$30" in Device.screenText(activity) })
    }

    @Test
    fun `the notifications inbox lists the studio's messages`() {
        val more = openMore()
        assertTrue(Device.waitFor { "Notifications" in more.rows() })
        more.row(more.rows().indexOf("Notifications")).performClick()
        assertTrue(Device.waitFor { Device.screenText(activity).containsAll(listOf("The studio is closed on December 25.",
            "Saturday's Hot Flow moves to 10 am this week.")) })
    }

    @Test
    fun `sign-out leaves the app anonymous at the same studio`() {
        val more = openMore()
        assertTrue(Device.waitFor { more.rows().lastOrNull() == "Sign out" })
        val guestRows = listOf("New student offers", "Workshops", "Reviews", "Location info", "Notifications", "Settings")
        // runCatching absorbs a failed read while the list is rebuilt, such as row()'s !! finding
        // no holder. The guest list must open with the sign-in row followed by exactly these rows,
        // with no barcode, Rewards or Sign out.
        val guestListShown = { list: MoreFragment ->
            Device.waitFor { runCatching { list.rows() }.getOrNull()?.run { firstOrNull()?.contains("Sign in") == true && drop(1) == guestRows } == true }
        }
        signOut(more) { assertTrue(guestListShown(more)) }

        // A fresh More fragment must show the guest list too, and Home must still show the same
        // studio.
        assertTrue(guestListShown(Device.openTab(activity, R.id.more_nav) as MoreFragment))
        Device.openTab(activity, R.id.home_nav)
        assertTrue(Device.waitFor { "Yoga Room Downtown" in Device.screenText(activity) })
    }

    @Test
    fun `sign-out while the servers are unreachable still leaves the app anonymous`() {
        val more = openMore()
        assertTrue(Device.waitFor { more.rows().lastOrNull() == "Sign out" })
        // With the backend shut down, sign-out must still clear the token and show the guest
        // profile.
        backend.shutdown()
        signOut(more)
    }

    @Test
    fun `a studio that hides the id card shows no barcode`() {
        // Hiding the card is a setting on studio 1001, changed before the app starts.
        backend.setGymSetting("1001", "hide_id_card", "true")
        val more = openMore()
        assertTrue(Device.waitFor { more.rows().lastOrNull() == "Sign out" })
        assertFalse("(barcode)" in more.rows())
    }
}
