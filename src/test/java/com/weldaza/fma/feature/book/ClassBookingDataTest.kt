/*
 * Calls the booking interactors from Koin directly, without the UI, and checks each step through
 * class details at site -99. The call helper runs a suspend block on Dispatchers.IO and blocks the
 * test thread until it finishes, rethrowing any failure. The single test books and cancels class
 * 5011, then joins and leaves the waitlist of class 5022. After each pair of steps, the status
 * must be back where it started.
 */
package com.weldaza.fma.feature.book

import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.feature.book.domain.interactor.params.AddClientToClassParams
import com.weldaza.fma.feature.book.domain.interactor.params.AddClientToWaitlistParams
import com.weldaza.fma.feature.book.domain.interactor.params.ClassDetailsParams
import com.weldaza.fma.feature.book.interactor.AddClientToClass
import com.weldaza.fma.feature.book.interactor.AddClientToWaitlist
import com.weldaza.fma.feature.book.interactor.GetClassDetails
import com.weldaza.fma.feature.profile.interactor.CancelClass
import com.weldaza.fma.feature.profile.interactor.CancelWaitlist
import com.weldaza.fma.feature.profile.params2.CancelClassParam
import com.weldaza.fma.feature.profile.params2.CancelWaitlistParam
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

class ClassBookingDataTest : DeviceTest() {

    private fun <T> call(block: suspend () -> T): T {
        var result: Result<T>? = null
        // runCatching stores either the value or the exception, so a failing block still ends the
        // wait.
        CoroutineScope(Dispatchers.IO).launch { result = runCatching { block() } }
        assertTrue(Device.waitFor { result != null })
        // getOrThrow rethrows, so a failed interactor fails the test with its own exception.
        return result!!.getOrThrow()
    }

    private fun details(classId: Long): ClassDetails =
        call { get(GetClassDetails::class.java)(ClassDetailsParams(classId, -99)) }

    @Test
    fun `booking adds the member to a class and cancelling removes her, a full class takes her on its waitlist`() {
        Device.useEarlyMorningTimeZone()
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        // Its result is not used; only start-up is needed.
        Device.nextActivity()

        assertEquals(ClassStatus.OpenStatus, details(5011).status)
        call { get(AddClientToClass::class.java).execute(AddClientToClassParams(5011)) }
        // Once booked, the status is a ClassState holding the class id and false.
        assertEquals(ClassStatus.ClassState(5011, false), details(5011).status)
        // The cancel interactor returns a flow; single() takes its one value, which must be true,
        // and throws unless there is exactly one.
        assertTrue(call { get(CancelClass::class.java)(CancelClassParam("-99", 5011)).single() })
        assertEquals(ClassStatus.OpenStatus, details(5011).status)

        assertEquals(ClassStatus.WaitlistStatus, details(5022).status)
        call { get(AddClientToWaitlist::class.java).execute(AddClientToWaitlistParams(5022)) }
        // The cast expects LiveStreamStatus once waitlisted, because the cancel needs its
        // waitlistEntryId. Any other status throws ClassCastException.
        val waitlisted = details(5022).status as ClassStatus.LiveStreamStatus
        // Argument order differs from CancelClassParam: entry id first, then the site id as text.
        assertTrue(call { get(CancelWaitlist::class.java)(CancelWaitlistParam(waitlisted.waitlistEntryId, "-99")).single() })
        assertEquals(ClassStatus.WaitlistStatus, details(5022).status)
    }
}
