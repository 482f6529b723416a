/*
 * Drives account creation through AuthenticationActivity started in CREATE_ACCOUNT mode. The app
 * is first started to its tabs, then the activity is launched and the e-mail step is filled and
 * submitted. A new address leads to the profile form; submitting it creates an account in backend
 * and shows a check-your-email dialog. That dialog's OK goes to sign-in. An address that already
 * has an account skips the form and offers sign-in instead. Both tests end by checking the nav
 * graph's current destination and the prefilled username.
 */
package com.weldaza.fma.feature.authentication

import android.app.Activity
import android.content.Intent
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.navigation.findNavController
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

class CreateAccountFragmentTest : DeviceTest() {

    /** Starts the app to its tabs, opens account creation and continues with e-mail, entering [email]. */
    private fun createAccountWith(email: String): Activity {
        Device.start()
        // Start-up must hand off to the tab activity before account creation is launched.
        assertEquals(BottomNavigationActivity::class.java.name, Device.nextActivity()?.component?.className)
        return Device.launch(Intent(application, AuthenticationActivity::class.java)
            .putExtras(AuthenticationActivityArgs(AuthenticationActivity.StartMode.CREATE_ACCOUNT).toBundle())).apply {
            findViewById<TextView>(R.id.continueWithEmailButton).performClick()
            // The e-mail field exists only after the continue tap, so the test waits for it before
            // setting its text.
            assertTrue(Device.waitFor { findViewById<TextView>(R.id.email) != null })
            findViewById<TextView>(R.id.email).text = email
            findViewById<TextView>(R.id.buttonNext).performClick()
        }
    }

    /**
     * Null when the nav controller has no current destination.
     */
    private fun Activity.destination() = findNavController(R.id.authenticationHostFragment).currentDestination?.id

    @Test
    fun `a new e-mail creates an unverified account, and the check-your-email OK opens sign-in with that e-mail`() {
        val activity = createAccountWith("ana@yogaroom.example")

        // The test takes the e-mail field turning disabled as the sign that the new-account form
        // is shown.
        assertTrue(Device.waitFor { !activity.findViewById<TextView>(R.id.email).isEnabled })
        // The country field gets a value of its own first; waiting for it means the country set
        // below is not replaced by it.
        assertTrue(Device.waitFor { activity.findViewById<TextView>(R.id.country).text.isNotEmpty() })
        activity.findViewById<TextView>(R.id.firstName).text = "Ana"
        activity.findViewById<TextView>(R.id.lastName).text = "Moreau"
        // With false, the text is set without filtering, so no dropdown opens. The account then
        // stores the country as CA.
        activity.findViewById<AutoCompleteTextView>(R.id.country).setText("Canada", false)
        activity.findViewById<TextView>(R.id.password).text = "Sun-Salute9"
        activity.findViewById<TextView>(R.id.passwordConfirm).text = "Sun-Salute9"
        activity.findViewById<TextView>(R.id.buttonNext).performClick()

        // A dialog holding the user-e-mail view is taken as the check-your-email dialog.
        assertTrue(Device.waitFor { Device.showingDialog()?.findViewById<TextView>(R.id.userEmailAddress) != null })
        val account = backend.user("ana@yogaroom.example")!!
        // The account already exists in backend here but is not verified.
        assertEquals(false, account.get("verified").asBoolean)
        assertEquals("CA", account.get("country").asString)
        assertEquals("Ana", account.get("firstName").asString)

        Device.showingDialog()!!.findViewById<TextView>(R.id.okButton).performClick()
        assertTrue(Device.waitFor { activity.findViewById<TextView>(R.id.username) != null })
        // OK leads to the login destination with the new address in the username field.
        assertEquals(R.id.loginFragment, activity.destination())
        assertEquals("ana@yogaroom.example", activity.findViewById<TextView>(R.id.username).text.toString())
    }

    @Test
    fun `an e-mail that has an account goes to sign-in with it instead of the form`() {
        val activity = createAccountWith("maya@yogaroom.example")

        assertTrue(Device.waitFor { Device.showingDialog() != null })
        // The existing-account dialog is confirmed with the platform's OK label, and the flow goes
        // to sign-in without the form.
        assertTrue(Device.clickButton(Device.showingDialog()!!, application.getString(android.R.string.ok)))
        assertTrue(Device.waitFor { activity.findViewById<TextView>(R.id.username) != null })
        assertEquals(R.id.loginFragment, activity.destination())
        assertEquals("maya@yogaroom.example", activity.findViewById<TextView>(R.id.username).text.toString())
    }
}
