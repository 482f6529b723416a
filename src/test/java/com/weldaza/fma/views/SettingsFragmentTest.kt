/*
 * Opens the Settings screen through the tab activity's navigation graph and checks its preferences
 * against the test backend. openSettings signs the seeded member in unless told not to, starts the
 * app, selects the More tab and navigates to settings. When asked, it first visits and leaves the
 * studio's contact screen. It then waits until the settings fragment has a view. The item helper
 * looks preferences up by their key string resources. The tests cover the listed items,
 * registering push with the backend, hiding the geofence toggle through a gym setting, and the FAQ
 * opening the in-app browser.
 */
package com.weldaza.fma.views

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import com.weldaza.fma.config.ResourceStrings
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest
import stubs.host.ShadowFirebaseInstanceId

/** Settings from the More tab: push on and off at the studio, the geofence toggle, the FAQ in the browser. */
class SettingsFragmentTest : DeviceTest() {

    /**
     * Starts the app (signed in as the seeded member when [signedIn]) and opens Settings from the More tab, after the
     * studio's Location info when [afterLocationInfo].
     */
    private fun openSettings(signedIn: Boolean = true, afterLocationInfo: Boolean = false): SettingsFragment {
        if (signedIn) Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val tabs = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        Device.openTab(tabs, R.id.more_nav)
        val navController = tabs.findNavController(R.id.nav_host_fragment)
        // The contact screen is opened and popped before settings, and the wait for the phone
        // number makes sure the location info had loaded first.
        if (afterLocationInfo) {
            navController.navigate(R.id.action_moreFragment_to_contactFragment)
            assertTrue(Device.waitFor { "Call 555-0100" in Device.screenText(tabs) })
            navController.popBackStack()
        }
        // The More list's settings item leads here; the More screen is not in the build yet.
        navController.navigate(R.id.action_moreFragment_to_settingsFragment)
        val host = tabs.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var settings: SettingsFragment? = null
        // The nav host's primary fragment changes only after the navigation transaction runs, so
        // the lookup is repeated inside the wait until it is a SettingsFragment with a view.
        assertTrue(Device.waitFor {
            settings = host.childFragmentManager.primaryNavigationFragment as? SettingsFragment
            settings?.view != null
        })
        return settings!!
    }

    /**
     * Throws a NullPointerException if no preference has that key.
     */
    private fun SettingsFragment.item(key: Int): Preference = findPreference(getString(key))!!

    @Test
    fun `settings shows push, sound, geofence, calendar reminder, language and the support items`() {
        val settings = openSettings()

        val text = Device.visibleText(settings.view)
        assertTrue(text.toString(), text.containsAll(listOf("Push notifications", "Notification sound",
            "Check-in reminders near the studio", "Calendar reminder")))
        assertEquals("Language", settings.item(R.string.preference_key_language).title)
        assertTrue(settings.item(R.string.preference_key_geofence).isVisible)
        assertEquals("Yoga Room privacy policy", settings.item(R.string.preference_key_studio_policy).title)
        // The summary is the version name followed by the version code in parentheses.
        assertEquals("5.2.6 (520600)", settings.item(R.string.preference_key_version).summary)
    }

    @Test
    fun `after the studio's Location info, settings shows push, geofence and calendar reminder`() {
        val settings = openSettings(afterLocationInfo = true)

        val text = Device.visibleText(settings.view)
        assertTrue(text.toString(), text.containsAll(listOf("Push notifications", "Check-in reminders near the studio",
            "Calendar reminder")))
    }

    @Test
    fun `turning push on registers the device with the gym and the member, turning it off unregisters it`() {
        val settings = openSettings()
        val push = settings.item(R.string.preference_key_notification)

        push.performClick() // on by default: off
        push.performClick() // on again
        // Registration runs in a started service, which Robolectric does not run on its own, so
        // the test runs started services before polling the backend.
        Device.runStartedServices()
        assertTrue(Device.waitFor { backend.pushDevices("1001").isNotEmpty() })
        // Exactly one device is registered for the gym, keyed by the stub's push token.
        assertEquals(mapOf(ShadowFirebaseInstanceId.TOKEN to "5001"), backend.pushDevices("1001"))

        // A third click turns push off again, and the gym's device list empties.
        push.performClick()
        assertTrue(Device.waitFor { backend.pushDevices("1001").isEmpty() })
    }

    @Test
    fun `the geofence toggle is hidden when the gym disables GPS sign-in`() {
        // The setting is stored before the app starts, so the gym's settings already carry it when
        // the screen is built; no sign-in is needed.
        backend.setGymSetting("1001", "disable_gps_signin", "1")
        val settings = openSettings(signedIn = false)

        assertFalse(settings.item(R.string.preference_key_geofence).isVisible)
    }

    @Test
    fun `FAQ opens the FAQ page in the app's browser`() {
        val settings = openSettings(signedIn = false)

        settings.item(R.string.preference_key_faq).performClick()

        // The FAQ item starts an activity; the intent is checked for the browser class and the FAQ
        // address in its extra.
        val browser = Device.nextStartedActivity()!!
        assertEquals(BrowserActivity::class.java.name, browser.component?.className)
        assertEquals(ResourceStrings.FAQ_URL, browser.getStringExtra(BrowserActivity.EXTRA_URL))
    }
}
