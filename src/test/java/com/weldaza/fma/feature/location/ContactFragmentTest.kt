/*
 * Drives the whole app through the device harness to the contact screen, then checks what the
 * screen shows and the intent its call button sends. A dialer is installed first so the call has
 * somewhere to go. The test waits until the fragment's view shows the expected address, phone
 * label and hours, and then reads the wrapped dial intent out of the chooser intent.
 */
package com.weldaza.fma.feature.location

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

class ContactFragmentTest : DeviceTest() {

    @Test
    fun `the contact screen shows the studio's address, phone and hours, and its phone dials`() {
        Device.installDialer()
        Device.start()
        val tabs = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        Device.openTab(tabs, R.id.more_nav)
        // The More list's location info item leads here; the More screen is not in the build yet.
        tabs.findNavController(R.id.nav_host_fragment).navigate(R.id.action_moreFragment_to_contactFragment)
        // The contact fragment is a child of the nav host. It is looked up as the host's primary
        // navigation fragment on every poll rather than once, so the wait covers the navigation
        // finishing.
        val host = tabs.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var screen: View? = null
        assertTrue(Device.waitFor {
            screen = (host.childFragmentManager.primaryNavigationFragment as? ContactFragment)?.view
            Device.visibleText(screen).let { text ->
                text.any { it.startsWith("12 Main Street") } && text.containsAll(listOf("Call 555-0100", "6:00 - 21:00"))
            }
        })

        val found = ArrayList<View>()
        // Matches for the label may include views that are not buttons, so the click goes to the
        // first match that is a Button.
        screen!!.findViewsWithText(found, "Call 555-0100", View.FIND_VIEWS_WITH_TEXT)
        (found.first { it is Button }).performClick()

        // The button starts a chooser, so the dial intent is read from the chooser's EXTRA_INTENT
        // extra.
        val chooser = Device.nextStartedActivity()!!
        val dial = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:555-0100"), dial.data)
    }
}
