/*
 * Drives the waiver signing screen end to end against the test backend. Each test seeds a
 * liability release for the studio, signs the seeded member in, launches the app's first screen,
 * opens the signature screen and waits for the member's name in its header. The first test draws
 * one stroke on the pad and taps the submit menu item. It then checks the single stored signature
 * record and that the screen finishes with an OK result. The second test submits an empty pad and
 * expects a prompt with nothing stored.
 */
package com.weldaza.fma.views

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.galrelor.android.views.SignatureView
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.host.Device
import stubs.host.DeviceTest

/** Signing the studio's liability waiver on the signature screen. */
class LiabilitySignatureActivityTest : DeviceTest() {

    @Test
    fun `a drawn signature is uploaded for the member and the studio's waiver`() {
        val screen = openSignature()
        val pad = screen.findViewById<SignatureView>(R.id.signature_view_signature)
        // One timestamp is used as both down time and event time for all three events, so the pad
        // receives them as one gesture.
        val time = SystemClock.uptimeMillis()
        // Down, move and up make one stroke, and y is derived from x as x / 2 + 10, so the points
        // are (20, 20), (80, 50) and (140, 80).
        listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 80f, MotionEvent.ACTION_UP to 140f)
            .forEach { (action, x) -> pad.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, x / 2 + 10, 0)) }
        shadowOf(screen).clickMenuItem(R.id.menu_item)

        // The upload is asynchronous, so the backend is polled until a record appears; single()
        // then also fails if more than one record was stored.
        assertTrue(Device.waitFor { backend.liabilitySignatures("maya@yogaroom.example").isNotEmpty() })
        val upload = backend.liabilitySignatures("maya@yogaroom.example").single()
        assertEquals(listOf("-99", "7"), listOf(upload.get("site_id").asString, upload.get("waiver_id").asString))
        assertTrue(Device.waitFor { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun `submitting without a signature asks for one`() {
        val screen = openSignature()
        shadowOf(screen).clickMenuItem(R.id.menu_item)

        assertTrue(Device.waitFor { Device.screenText(screen).contains("Please sign before submitting.") })
        assertTrue(backend.liabilitySignatures("maya@yogaroom.example").isEmpty())
    }

    /** The signed-in member's signature screen for the selected studio, whose waiver is release 7. */
    private fun openSignature(): Activity {
        // The release is seeded before sign-in and start, so it is already on the backend when the
        // app loads the studio's data.
        backend.setLiabilityRelease("-99", 7, "I take part in the classes at my own risk.")
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        // The app's first started activity is launched before the signature screen is opened
        // directly by intent, as in the other screen tests.
        Device.launch(Device.nextActivity()!!)
        val screen = Device.launch(Intent(application, LiabilitySignatureActivity::class.java))
        val header = screen.findViewById<TextView>(R.id.signature_view_header_text)
        // The member's name in the header shows her data has loaded before a test touches the pad
        // or the menu.
        assertTrue(Device.waitFor { header.text.contains("Maya Lindqvist") })
        return screen
    }
}
