/*
 * Calls the CancelAppointment interactor directly, through a local call helper, and checks the
 * backend's appointment list before and after. Her own booking is removed, and cancelling another
 * member's visit comes back as a failed Result.
 */
package com.weldaza.fma.feature.home

import com.weldaza.fma.feature.profile.interactor.CancelAppointment
import com.weldaza.fma.feature.profile.params2.CancelAppointmentParam
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import stubs.host.Device
import stubs.host.DeviceTest

class CancelAppointmentTest : DeviceTest() {

    /**
     * Runs block on an IO coroutine and waits through Device.waitFor; runCatching captures a
     * thrown error as a failed Result instead of losing it inside the coroutine.
     */
    private fun <T> call(block: suspend () -> T): Result<T> {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.IO).launch { result = runCatching { block() } }
        assertTrue(Device.waitFor { result != null })
        return result!!
    }

    @Test
    fun `cancelling the next appointment removes her appointment visit, a visit that isn't hers is refused`() {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        // Consumes the intent queued by Device.start() without launching it.
        Device.nextActivity()

        // Booked three days ahead at 11:00, straight on the backend, after sign-in.
        val visitId = backend.bookAppointment("maya@yogaroom.example", 701, 301, 3, "11:00")
        assertEquals(listOf(visitId), backend.appointmentVisits("maya@yogaroom.example"))
        // The interactor's flow must emit a single true value; single() also fails if the flow
        // emits nothing or more than once.
        assertTrue(call { get(CancelAppointment::class.java)(CancelAppointmentParam(visitId, "-99")).single() }.getOrThrow())
        assertEquals(emptyList<Long>(), backend.appointmentVisits("maya@yogaroom.example"))
        // The seeded appointment visit 8001 is another member's.
        assertTrue(call { get(CancelAppointment::class.java)(CancelAppointmentParam(8001, "-99")).single() }.isFailure)
    }
}
