/*
 * Opens the staff screen on top of the started app with staff_id and site_id extras, then checks
 * the text it loads from the stub backend. A seeded instructor shows a name and bio, and an id the
 * backend lacks shows the class-detail loading error.
 */
package com.weldaza.fma.feature.staff

import android.app.Activity
import android.content.Intent
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

class StaffActivityTest : DeviceTest() {

    /** Starts the app to its tabs, then opens a staff member's screen with the extras its callers put. */
    private fun openStaff(staffId: Long): Activity {
        Device.start()
        // No one signs in here, yet the app must still reach its tabs before the staff screen is
        // launched.
        assertEquals(BottomNavigationActivity::class.java.name, Device.nextActivity()?.component?.className)
        // staff_id is put as a Long and site_id as a String.
        return Device.launch(Intent(application, StaffActivity::class.java)
            .putExtra("staff_id", staffId)
            .putExtra("site_id", "-99"))
    }

    @Test
    fun `a seeded instructor's screen shows their name and bio`() {
        val activity = openStaff(302)

        // The name appearing shows the load finished, so the bio is checked without waiting.
        assertTrue(Device.waitFor { "Tom Okafor" in Device.screenText(activity) })
        assertTrue("Tom teaches yin and restorative classes with a focus on breath." in Device.screenText(activity))
    }

    @Test
    fun `an unknown staff id shows the loading error`() {
        val activity = openStaff(999)

        val expected = application.getString(R.string.class_detail_loading_error)
        assertTrue(Device.waitFor { expected in Device.screenText(activity) })
    }
}
