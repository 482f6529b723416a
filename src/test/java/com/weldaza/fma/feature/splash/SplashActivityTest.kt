/*
 * Tests where the splash screen leads, depending on the stub backend's state. The brand's API
 * user, version state, location count, server reachability and session decide between the tabs,
 * the location pick and a dialog. startSplash installs content providers, points the app at the
 * local backend and sets the notification-question flag before launching, so every test starts the
 * same way. nextActivity and dialogText then wait for the outcome.
 */
package com.weldaza.fma.feature.splash

import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.session.SessionStore
import com.weldaza.fma.views.InitLocationActivity
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

class SplashActivityTest : DeviceTest() {

    private fun startSplash(notificationQuestionAnswered: Boolean = true) {
        Device.installContentProviders()
        Device.useBackendOnThisMachine()
        // commit writes synchronously, so the flag is stored before the splash reads it; true
        // marks the notification question as already answered.
        application.getSharedPreferences("FMAPref", Context.MODE_PRIVATE).edit()
            .putBoolean("SplashActivity.FIRST_TIME_NOTIFICATION_PERMISSION", notificationQuestionAnswered).commit()
        Device.launch(Intent(application, SplashActivity::class.java))
    }

    private fun nextActivity(): String? {
        var next: Intent? = null
        // Keeps the first started intent. The result of the wait is ignored, so a timeout gives
        // null.
        Device.waitFor { Device.nextStartedActivity()?.also { next = it } != null }
        return next?.component?.className
    }

    private fun dialogText(): String {
        Device.waitFor { Device.showingDialog() != null }
        // Joins the showing dialog's lines with newlines, giving no text if no dialog appeared.
        return Device.showingDialog()?.let(Device::dialogText).orEmpty().joinToString("\n")
    }

    @Test
    fun `a brand with one location starts on the bottom navigation`() {
        startSplash()

        assertEquals(BottomNavigationActivity::class.java.name, nextActivity())
    }

    @Test
    fun `a disabled API user gets the disabled dialog`() {
        backend.setApiUserEnabled("1", false)
        startSplash()

        // The disabled message is formatted with the app name, and the dialog text must start with
        // it.
        val message = application.getString(R.string.dialog_api_user_disabled_message, application.getString(R.string.app_name))
        assertTrue(dialogText().startsWith(message))
    }

    @Test
    fun `a deprecated version prompts for the update`() {
        backend.setVersionState("1", "deprecated")
        startSplash()

        assertTrue(dialogText().contains(application.getString(R.string.dialog_app_version_deprecated_message)))
    }

    @Test
    fun `a brand without locations gets the disabled dialog`() {
        // Giving owner 1 no gyms leaves the brand with no locations.
        backend.setOwnerGyms("1")
        startSplash()

        assertTrue(dialogText().contains(application.getString(R.string.app_name)))
    }

    @Test
    fun `two locations and none chosen go to the location pick`() {
        // Two gyms and no stored choice send the user to pick one.
        backend.setOwnerGyms("1", 1001, 1002)
        startSplash()

        assertEquals(InitLocationActivity::class.java.name, nextActivity())
    }

    @Test
    fun `an obsolete version asks for the update and goes no further`() {
        backend.setVersionState("1", "obsolete")
        startSplash()

        assertTrue(dialogText().contains(application.getString(R.string.dialog_app_version_obsolete_message)))
        // After the obsolete dialog, no activity was started.
        assertEquals(null, Device.nextStartedActivity())
    }

    @Test
    fun `an unreachable server gets the network error dialog`() {
        // Shuts the backend down before launch, so the splash cannot reach the server.
        backend.shutdown()
        startSplash()

        assertTrue(dialogText().contains(application.getString(R.string.network_operation_error)))
    }

    @Test
    fun `the first start asks about notifications, then goes on`() {
        startSplash(notificationQuestionAnswered = false)

        val dialog = dialogText()
        assertTrue(dialog.contains(application.getString(R.string.permission_dialog_notifications)))
        // Declining the notification prompt still lets the splash go on to the tabs.
        Device.clickButton(Device.showingDialog()!!, application.getString(R.string.permission_dialog_notifications_cta_cancel))
        assertEquals(BottomNavigationActivity::class.java.name, nextActivity())
        val preferences = PreferenceManager.getDefaultSharedPreferences(application)
        // Declining stores false under the notification preference key; the default of true makes
        // a missing key fail.
        assertFalse(preferences.getBoolean(application.getString(R.string.preference_key_notification), true))
    }

    private fun signIn() = Device.signIn("maya@yogaroom.example", "Namaste-2024")

    @Test
    fun `a signed-in user starts with the studio's client and master location`() {
        signIn()
        startSplash()

        assertEquals(BottomNavigationActivity::class.java.name, nextActivity())
        val session = SessionStore.getInstance(application)
        // After sign-in, the splash loads the client and master location into the SessionStore
        // instance.
        assertEquals("100042", session.client?.id)
        assertEquals(7101, session.masterLocationId)
    }

    @Test
    fun `a session the server ended asks the user to sign in again`() {
        signIn()
        // Revoking the server's sessions after sign-in leaves the app holding an ended session.
        backend.revokeSessions()
        startSplash()

        assertTrue(dialogText().contains(application.getString(R.string.generic_error_message_header)))
        Device.clickButton(Device.showingDialog()!!, application.getString(R.string.sign_in))
        var login: Intent? = null
        // Skips intents that name SplashActivity itself and keeps the first other started
        // activity.
        Device.waitFor { Device.nextStartedActivity()?.takeIf { it.component?.className != SplashActivity::class.java.name }?.also { login = it } != null }
        assertEquals(AuthenticationActivity::class.java.name, login?.component?.className)
        // The start mode is read back from the extras through the navigation args' fromBundle.
        assertEquals(AuthenticationActivity.StartMode.LOGIN, AuthenticationActivityArgs.fromBundle(login!!.extras!!).startMode)
        // Launching the login intent checks that the screen can start from these extras.
        Device.launch(login!!)
    }
}
