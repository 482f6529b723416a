/*
 * Opens the Reviews screen through the More tab's navigation controller, then checks its list, the
 * gym setting that hides reviews, and the details dialog that tapping a review opens. openReviews
 * signs in, starts the app and navigates, then waits for ReviewsFragment to be the nav host's
 * current screen with a view. openDetails finds a row by its text and taps it to show the dialog.
 * click presses the dialog's vote buttons by content description. Votes are read back from the
 * backend as (helpful, not helpful) pairs.
 */
package com.weldaza.fma.reviews.ui

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

class ReviewsFragmentTest : DeviceTest() {

    @Test
    fun `the reviews list shows her reviews`() {
        val screen = openReviews()
        assertTrue(Device.waitFor {
            Device.visibleText(screen.view).containsAll(listOf("Warm room, clear cues, lovely finish",
                "Good stretch but the room was crowded"))
        })
    }

    @Test
    fun `reviews are hidden when the gym turns them off`() {
        // With disable_reviews_tab set on gym "1001", the screen shows its empty state even though
        // she has reviews.
        backend.setGymSetting("1001", "disable_reviews_tab", "1")
        val screen = openReviews()
        assertTrue(Device.waitFor { Device.visibleText(screen.view).contains("No reviews yet.") })
        assertFalse(Device.visibleText(screen.view).contains("Warm room, clear cues, lovely finish"))
    }

    @Test
    fun `the details name the reviewer and the review's date the first time they open`() {
        val details = openDetails("Warm room, clear cues, lovely finish")
        // Both the reviewer line and the date line must be in the dialog when it first opens, not
        // only after a reload.
        assertTrue(Device.waitFor { Device.dialogText(details).containsAll(listOf("By Maya", "with Nov 2, 2026")) })
    }

    @Test
    fun `voting helpful counts her vote, and not helpful then moves it`() {
        val details = openDetails("Warm room, clear cues, lovely finish")
        assertTrue(Device.waitFor { Device.dialogText(details).contains("Was this review helpful?") })

        click(details, "Helpful")
        // The backend holds the pair as (helpful, not helpful); her vote brings review 8801 to 3
        // helpful and 0 not.
        assertTrue(Device.waitFor { backend.reviewVotes(8801) == (3 to 0) })
        assertTrue(Device.waitFor { Device.dialogText(details).contains("3 people found this review helpful, 0 did not") })

        click(details, "Not helpful")
        // Not helpful moves her vote and does not add one: 3 to 0 becomes 2 to 1.
        assertTrue(Device.waitFor { backend.reviewVotes(8801) == (2 to 1) })
    }

    @Test
    fun `a review she already voted on hides the vote buttons`() {
        val details = openDetails("Good stretch but the room was crowded")
        assertTrue(Device.waitFor { Device.dialogText(details).contains("1 person found this review helpful, 1 did not") })
        // The wait gives the dialog time to apply her earlier vote, so a question that shows late
        // would still fail the check below.
        Device.idle(500)
        assertFalse(Device.dialogText(details).contains("Was this review helpful?"))
        // Opening the dialog must not change the stored votes of a review she already voted on.
        assertEquals(1 to 1, backend.reviewVotes(8802))
    }

    private fun openDetails(text: String): Dialog {
        val screen = openReviews()
        val found = ArrayList<View>()
        assertTrue(Device.waitFor {
            // findViewsWithText adds to the list it is given, so the list is cleared on each poll
            // to keep earlier passes out.
            found.clear()
            screen.requireView().findViewById<RecyclerView>(R.id.reviews_list)
                .findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            found.isNotEmpty()
        })
        var row = found.first()
        // Climbs to the direct child of the RecyclerView, the row that handles the tap that opens
        // the details.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        var dialog: Dialog? = null
        assertTrue(Device.waitFor { dialog = Device.showingDialog(); dialog != null })
        return dialog!!
    }

    private fun click(dialog: Dialog, description: String) {
        val found = ArrayList<View>()
        // This search matches descriptions that contain the text, ignoring case, so "Helpful" also
        // finds "Not helpful"; the exact check below keeps one.
        dialog.window!!.decorView.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        found.single { it.contentDescription.toString() == description }.performClick()
    }

    private fun openReviews(): Fragment {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val activity = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        // openTab returns the More tab's fragment, and its navigation controller takes the same
        // action its reviews item would.
        val tab = Device.openTab(activity, R.id.more_nav)!!
        // The More list's reviews item leads here; the More screen is not in the build yet.
        tab.findNavController().navigate(R.id.action_moreFragment_to_reviewsFragment)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var screen: Fragment? = null
        assertTrue(Device.waitFor {
            // The nav host's primary navigation fragment is its current destination; the wait ends
            // once that is a ReviewsFragment with its view created.
            screen = host.childFragmentManager.primaryNavigationFragment as? ReviewsFragment
            screen?.view != null
        })
        return screen!!
    }
}
