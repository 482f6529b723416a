/*
 * Checks booking, the upcoming-visits query, the cancellation state and a refused early check-in
 * by calling the app's own interactors and repository, fetched from Koin, rather than going
 * through the UI. Each interactor or repository call goes through call, which runs it on an IO
 * coroutine and blocks the test thread until its Result arrives. upcomingVisits wraps call around
 * a one-shot read of the visits flow. The device must be signed in and started before any of these
 * calls.
 */
package com.weldaza.fma.feature.book

import com.weldaza.fma.client.params.VisitQuery
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.data.repository.UserVisitsRepository
import com.weldaza.fma.feature.book.domain.interactor.error.SignInError
import com.weldaza.fma.feature.book.domain.interactor.model.SignInRequest
import com.weldaza.fma.feature.book.domain.interactor.params.AddClientToClassParams
import com.weldaza.fma.feature.book.interactor.AddClientToClass
import com.weldaza.fma.feature.book.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.interactor.SignInClient
import com.weldaza.fma.feature.book.interactor.params.VisitCancellationRequest
import com.weldaza.fma.feature.book.presentation.model.CancellationState
import com.weldaza.fma.feature.profile.interactor.GetUserId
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
import java.time.ZonedDateTime

class UserVisitsDataTest : DeviceTest() {

    /**
     * Runs block on Dispatchers.IO and polls with Device.waitFor until the coroutine has stored
     * its outcome. runCatching turns a thrown error into a failed Result, so each caller chooses
     * between getOrThrow and exceptionOrNull. If the wait times out, the assertion fails before
     * result!! is reached.
     */
    private fun <T> call(block: suspend () -> T): Result<T> {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.IO).launch { result = runCatching { block() } }
        assertTrue(Device.waitFor { result != null })
        return result!!
    }

    private fun upcomingVisits(): List<VisitEntity> = call {
        // Queries visits from now on at site -99 for the current user; single() requires the flow
        // to emit exactly one value and then complete.
        val query = VisitQuery(get(GetUserId::class.java)(null), listOf(-99L), startDate = ZonedDateTime.now())
        get(UserVisitsRepository::class.java).observeVisits(query, null).single().visits
    }.getOrThrow()

    @Test
    fun `a booked class is among her upcoming visits, cancellable early, and checking in before its window is refused`() {
        // The later expectations (a future class, cancellable early, with check-in not yet open)
        // are made under the early-morning time zone set here.
        Device.useEarlyMorningTimeZone()
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        Device.nextActivity()

        // Class 5011 must not be among her visits yet, so the visit found after AddClientToClass
        // comes from that booking.
        assertTrue(upcomingVisits().none { it.visitId == 5011L })
        call { get(AddClientToClass::class.java).execute(AddClientToClassParams(5011)) }.getOrThrow()
        val visit = upcomingVisits().single { it.visitId == 5011L }
        assertEquals(-99L, visit.siteId)
        assertTrue(visit.startDateTime.isAfter(ZonedDateTime.now()))
        assertEquals(CancellationState.EARLY_CANCELLABLE,
            call { get(GetVisitCancellationState::class.java)(VisitCancellationRequest(5011)) }.getOrThrow())

        // exceptionOrNull keeps the failure as a value, and whatever came back, null included,
        // becomes the assertion's message.
        val checkIn = call { get(SignInClient::class.java)(SignInRequest("-99", 5011)) }.exceptionOrNull()
        assertTrue("$checkIn", checkIn is SignInError)
        // The refused check-in must leave the visit not signed in.
        assertEquals(false, upcomingVisits().single { it.visitId == 5011L }.signedIn)
    }
}
