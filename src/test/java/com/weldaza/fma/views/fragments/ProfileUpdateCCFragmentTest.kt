/*
 * Opens the card-on-file screen straight from the Book tab's navigation graph and checks it
 * against the member's card in the test backend. openCardOnFile signs in, opens the Book tab,
 * navigates to the card screen and waits for it to resume. pickExpiration sets the expiry through
 * the picker dialog's value-change callback and confirms it. card reads the stored card back from
 * backend state. One test saves a new card and expects a return to the Book screen; the other
 * picks last month and expects a refusal that leaves the field unchanged.
 */
package com.weldaza.fma.views.fragments

import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.weldaza.fma.views.fragments.dialogs.ExpirationDatePickerDialog
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest
import java.util.Calendar

/** The card on file, as the class sign-up, appointment details and the Buy flow's billing prompt open it. */
class ProfileUpdateCCFragmentTest : DeviceTest() {

    /**
     * Each field of the stored card is read with asString, so the map holds strings even for
     * numbers.
     */
    private fun card(): Map<String, String> = backend.user("maya@yogaroom.example")!!.getAsJsonObject("clients")
        .getAsJsonObject("-99").getAsJsonObject("credit_card").entrySet().associate { it.key to it.value.asString }

    @Test
    fun `the card-on-file screen shows the stored card and saves a new one`() {
        val (activity, screen) = openCardOnFile()
        val stored = screen.requireView().findViewById<TextView>(R.id.stored_cc_info)
        assertTrue(Device.waitFor { stored.text.contains("Visa ending in 4242, expires 08/2029") })

        screen.requireView().findViewById<TextView>(R.id.cardNumber).text = "4111 1111 1111 1111"
        screen.requireView().findViewById<TextView>(R.id.cardHolderName).text = "Maya Lindqvist"
        // Three years past the current year, so the date lies in the future whatever today is.
        val year = Calendar.getInstance().get(Calendar.YEAR) + 3
        pickExpiration(activity, screen, Calendar.MARCH, year)
        screen.requireView().findViewById<TextView>(R.id.update).performClick()

        // The last four digits of 4111 1111 1111 1111 are 1111; the backend is polled because the
        // save is asynchronous.
        assertTrue(Device.waitFor { card()["last_four"] == "1111" })
        // Months reach the picker zero-based and are stored one-based and zero-padded:
        // Calendar.MARCH, which is 2, is stored as "03".
        assertEquals(listOf("Visa", "03", year.toString()), listOf(card()["card_type"], card()["exp_month"], card()["exp_year"]))
        // After saving, the screen goes back to the Book tab's start destination.
        assertTrue(Device.waitFor { navController(activity).currentDestination?.id == R.id.bookFragment })
    }

    @Test
    fun `a past expiry date is refused`() {
        // Last month is (month + 11) % 12; for example March, 2, gives 1, February.
        val now = Calendar.getInstance()
        val (activity, screen) = openCardOnFile()
        val expiration = screen.requireView().findViewById<TextView>(R.id.expirationDate)
        // Saved so the test can check that the field keeps its old text after the refusal.
        val before = expiration.text.toString()

        // Last month: in January the month wheel turns from January back to December of last year.
        pickExpiration(activity, screen, (now.get(Calendar.MONTH) + 11) % 12, now.get(Calendar.YEAR))

        assertTrue(Device.waitFor { Device.showingDialog()?.let(Device::dialogText)
            ?.contains("The expiration date must not be in the past") == true })
        assertEquals(before, expiration.text.toString())
    }

    private fun navController(activity: AppCompatActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** The signed-in member's card on file, opened from the Book tab's graph, where the billing prompts lead. */
    private fun openCardOnFile(): Pair<AppCompatActivity, ProfileUpdateCCFragment> {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val activity = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        Device.openTab(activity, R.id.book_nav)
        // Navigating by destination id from the Book screen leaves it below on the back stack,
        // which is where a successful save returns.
        navController(activity).navigate(R.id.profileUpdateCCFragment)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var screen: ProfileUpdateCCFragment? = null
        // The primary nav fragment changes only after the transaction runs, so it is looked up
        // again on each poll until it is resumed.
        assertTrue(Device.waitFor {
            screen = host.childFragmentManager.primaryNavigationFragment as? ProfileUpdateCCFragment
            screen?.isResumed == true
        })
        return activity to screen!!
    }

    /** Taps the expiration date, turns the picker's month and year wheels to [month] of [year] and taps OK. */
    private fun pickExpiration(activity: AppCompatActivity, screen: ProfileUpdateCCFragment, month: Int, year: Int) {
        screen.requireView().findViewById<TextView>(R.id.expirationDate).performClick()
        var picker: ExpirationDatePickerDialog? = null
        assertTrue(Device.waitFor {
            // The picker is a dialog fragment found by its tag on the activity's fragment manager;
            // the wait ends once its dialog is showing.
            picker = activity.supportFragmentManager.findFragmentByTag("dialogExpDate") as? ExpirationDatePickerDialog
            picker?.dialog?.isShowing == true
        })
        val dialog = picker!!.requireDialog()
        val years = dialog.findViewById<NumberPicker>(R.id.year)
        // The dialog's listener is called directly with the old and new values, so the dialog
        // takes the value as if the wheel had turned; the wheel widget itself does not move.
        picker!!.onValueChange(years, years.value, year)
        val months = dialog.findViewById<NumberPicker>(R.id.month)
        picker!!.onValueChange(months, months.value, month)
        assertTrue(Device.clickButton(dialog, "OK"))
        // Lets the work queued by OK run before the caller reads the screen.
        Device.idle()
    }
}
