/*
 * Checks the booking gate interactor against the stub backend. Each test signs in the seeded
 * member, starts the app, takes the interactor from Koin and runs it. It then reads the
 * required-field and billing flags that come back. Clearing a backend user field before the gate
 * runs turns the required-field flag false.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.navigation.results.SubscriberClientRequiredInfoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import stubs.host.Device
import stubs.host.DeviceTest

class GetSubscriberClientHasRequiredInfoTest : DeviceTest() {

    /** Maya signs in and starts the app to its tabs; then the booking gate runs for her at the studio. */
    private fun gateForMaya(): SubscriberClientRequiredInfoResult {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        // The gate runs only after the app has reached its tabs, so a different first activity
        // fails the test here.
        assertEquals(BottomNavigationActivity::class.java.name, Device.nextActivity()?.component?.className)
        val gate = KoinJavaComponent.get(GetSubscriberClientHasRequiredInfo::class.java)
        var result: Result<SubscriberClientRequiredInfoResult>? = null
        // The suspend call runs on its own thread under runBlocking on the IO dispatcher, so the
        // test thread only polls for the result. runCatching keeps any thrown error, and
        // getOrThrow rethrows it on the test thread.
        Thread { result = runCatching { runBlocking(Dispatchers.IO) { gate() } } }.start()
        assertTrue(Device.waitFor { result != null })
        return result!!.getOrThrow()
    }

    @Test
    fun `Maya's complete profile and card on file pass the gate`() {
        val result = gateForMaya()

        assertTrue(result.hasRequiredFields)
        assertTrue(result.hasBillingInfo)
    }

    @Test
    fun `a required field missing from her profile stops the gate`() {
        // Runs before sign-in, so the gate sees a profile with no city.
        backend.setUserField("maya@yogaroom.example", "city", null)

        val result = gateForMaya()

        assertFalse(result.hasRequiredFields)
    }
}
