/*
 * Checks the first-run path from the splash screen through the studio picker. The brand is given
 * two gyms. The notification-permission prompt is marked as already shown in shared preferences,
 * so the splash screen moves on to the picker. The studio chosen in the picker must become the gym
 * id stored in the session once the tabs open.
 */
package com.weldaza.fma.feature.location

import android.content.Context
import android.content.Intent
import android.widget.Button
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.session.SessionStore
import com.weldaza.fma.views.widgets.SmartSpinner
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

class LocationPickerFragmentTest : DeviceTest() {

    @Test
    fun `the picked studio is the one the app starts with`() {
        // Two gyms here make the three spinner entries waited for below. Selecting index 2 is
        // expected to store 1002.
        backend.setOwnerGyms("1", 1001, 1002)
        Device.installContentProviders()
        Device.useBackendOnThisMachine()
        application.getSharedPreferences("FMAPref", Context.MODE_PRIVATE).edit()
            .putBoolean("SplashActivity.FIRST_TIME_NOTIFICATION_PERMISSION", true).commit()
        Device.launch(Intent(application, SplashActivity::class.java))
        var next: Intent? = null
        Device.waitFor { Device.nextStartedActivity()?.also { next = it } != null }
        val picker = Device.launch(next!!)
        Device.waitFor { picker.findViewById<SmartSpinner>(R.id.studio).selectionItems?.size == 3 }

        picker.findViewById<SmartSpinner>(R.id.studio).setSelection(2)
        Device.idle()
        picker.findViewById<Button>(R.id.saveLocation).performClick()

        Device.waitFor { Device.nextStartedActivity()?.also { next = it } != null }
        assertEquals(BottomNavigationActivity::class.java.name, next?.component?.className)
        assertEquals("1002", SessionStore.getInstance(application).gymId)
    }
}
