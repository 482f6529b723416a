/*
 * Exercises the authentication screen's e-mail sign-in against the test backend.
 * openAuthentication starts the app to its tabs, then launches the authentication activity in a
 * given start mode. signIn fills the username and password and taps sign-in. Results are read in
 * three ways: whether the activity finishes with RESULT_OK, the state of AuthSession and
 * MBAuthWrapper taken from Koin, and the text of the message subheader. Other tests cover field
 * validation, resending verification, the forgot-password link and migrating a legacy account.
 */
package com.weldaza.fma.feature.login

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.galrelor.data.services.MBAuthWrapper
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.fma.data.repository.AuthSession
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import stubs.host.Device
import stubs.host.DeviceTest

class LoginFragmentTest : DeviceTest() {

    /** Starts the app to its tabs, then opens the authentication screen as its callers do. */
    private fun openAuthentication(startMode: AuthenticationActivity.StartMode): Activity {
        Device.start()
        // Asserting that start-up reached the tabs first means the authentication screen opens on
        // top of a started app.
        assertEquals(BottomNavigationActivity::class.java.name, Device.nextActivity()?.component?.className)
        // The start mode travels in the bundle built by the generated args class, the same way the
        // activity's callers pass it.
        return Device.launch(Intent(application, AuthenticationActivity::class.java)
            .putExtras(AuthenticationActivityArgs(startMode).toBundle()))
    }

    private fun signIn(username: String, password: String): Activity =
        openAuthentication(AuthenticationActivity.StartMode.LOGIN).apply {
            findViewById<TextView>(R.id.username).text = username
            findViewById<TextView>(R.id.password).text = password
            findViewById<TextView>(R.id.signInButton).performClick()
        }

    private fun Activity.message(): String = findViewById<TextView>(R.id.messageSubHeader).text.toString()

    /**
     * This is a getter, so each read fetches the session from Koin at the moment of the check.
     */
    private val authSession get() = KoinJavaComponent.get(AuthSession::class.java)

    @Test
    fun `the seeded member signs in and the app's user is that member`() {
        val activity = signIn("maya@yogaroom.example", "Namaste-2024")

        // Success is seen as the activity finishing by itself with RESULT_OK, which hands control
        // back to the screen that opened it.
        assertTrue(Device.waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(authSession.isLoggedIn())
        assertEquals("Maya", KoinJavaComponent.get(MBAuthWrapper::class.java).getUser()?.firstName)
    }

    @Test
    fun `a wrong password shows the invalid sign-in message and stays signed out`() {
        val activity = signIn("maya@yogaroom.example", "wrong")

        val expected = application.getString(R.string.login_error_invalid_login)
        assertTrue(Device.waitFor { activity.message() == expected })
        // After the error the screen must stay open and the app must stay signed out, not merely
        // show the message.
        assertFalse(activity.isFinishing)
        assertFalse(authSession.isLoggedIn())
    }

    @Test
    fun `an empty e-mail is shown on its field and no sign-in is sent`() {
        val activity = signIn("", "Namaste-2024")

        assertEquals(application.getString(R.string.validation_email_missing),
            activity.findViewById<TextInputLayout>(R.id.emailInputLayout).error?.toString())
        // No message may appear within 2000 ms. The absence of any reply is taken as no sign-in
        // having been sent.
        assertFalse(Device.waitFor(2_000) { activity.message().isNotEmpty() })
        assertFalse(authSession.isLoggedIn())
    }

    @Test
    fun `an unverified e-mail asks to verify, and the message sends the e-mail again`() {
        // The account is marked unverified on the backend before the attempt, so the correct
        // password leads to the unverified message instead of success.
        backend.setEmailVerified("maya@yogaroom.example", false)
        val activity = signIn("maya@yogaroom.example", "Namaste-2024")

        val expected = application.getString(R.string.login_error_unverified_subhead)
        assertTrue(Device.waitFor { activity.message() == expected })
        // Tapping the message itself resends the e-mail. The backend records each address it sent
        // to, so exactly one send is expected.
        activity.findViewById<TextView>(R.id.messageSubHeader).performClick()
        assertTrue(Device.waitFor { backend.verificationEmailsSent == listOf("maya@yogaroom.example") })
        assertTrue(Device.waitFor {
            // The snackbar's text view is found through Material's own id, because the snackbar is
            // not part of the app's layouts.
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text ==
                application.getString(R.string.login_email_sent)
        })
        assertFalse(authSession.isLoggedIn())
    }

    @Test
    fun `forgot password opens the environment's forgot-password page`() {
        val activity = openAuthentication(AuthenticationActivity.StartMode.LOGIN)
        activity.findViewById<TextView>(R.id.forgotPassword).performClick()

        val intent = Device.nextStartedActivity()
        assertEquals(Intent.ACTION_VIEW, intent?.action)
        // The page comes from the environment the test backend is configured with, here a local
        // server.
        assertEquals("http://localhost:8000/forgotpassword", intent?.dataString)
    }

    @Test
    fun `a legacy account is migrated through name and country, e-mail and password, check-your-email, then sign-in`() {
        // These are the legacy account's credentials, so the screen walks through the migration
        // steps instead of signing in.
        val activity = signIn("lena@yogaroom.example", "Old-Studio1")

        // Waiting on the country field shows the first step was prefilled from the old account.
        // The field shows the country's name, while the backend stores a code, as checked below.
        assertTrue(Device.waitFor { activity.findViewById<TextView>(R.id.countryDropDown)?.text.toString() == "Canada" })
        assertEquals("Lena", activity.findViewById<TextView>(R.id.firstName).text.toString())
        activity.findViewById<TextView>(R.id.nextButton).performClick()

        // The done button's presence marks the e-mail and password step. The e-mail is carried
        // over from the sign-in attempt.
        assertTrue(Device.waitFor { activity.findViewById<TextView>(R.id.doneButton) != null })
        assertEquals("lena@yogaroom.example", activity.findViewById<TextView>(R.id.email).text.toString())
        activity.findViewById<TextView>(R.id.password).text = "New-Studio2"
        activity.findViewById<TextView>(R.id.passwordConfirm).text = "New-Studio2"
        activity.findViewById<TextView>(R.id.doneButton).performClick()

        // The check-your-email dialog marks the end of migration. By then the backend account
        // holds the last name and country code and is still unverified.
        assertTrue(Device.waitFor { Device.showingDialog()?.findViewById<TextView>(R.id.okButton) != null })
        val account = backend.user("lena@yogaroom.example")!!
        assertEquals(false, account.get("verified").asBoolean)
        assertEquals("Berg", account.get("lastName").asString)
        assertEquals("CA", account.get("country").asString)
        Device.showingDialog()!!.findViewById<TextView>(R.id.okButton).performClick()
        // OK returns to the sign-in form with the migrated e-mail already filled in.
        assertTrue(Device.waitFor { activity.findViewById<TextView>(R.id.username) != null })
        assertEquals("lena@yogaroom.example", activity.findViewById<TextView>(R.id.username).text.toString())
    }
}
