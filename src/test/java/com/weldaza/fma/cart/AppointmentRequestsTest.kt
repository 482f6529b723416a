/*
 * Drives the appointment SOAP requests directly and checks backend's record of the member's
 * appointment visits. Dates come from day(): midnight-based times, two and three days ahead, so
 * the free-times window spans one day. The single test runs in order: it queries free times, books
 * 09:00, then books 09:00 again. A booking the server refuses still arrives through the success
 * callback, with isSuccess false.
 */
package com.weldaza.fma.cart

import com.weldaza.fma.mindbody.request.AddOrUpdateAppointmentsRequest
import com.weldaza.fma.mindbody.request.GetActiveSessionTimesRequest
import com.weldaza.fma.model.AddOrUpdateAppointmentsResponse
import com.weldaza.fma.model.GetActiveSessionTimesResponse
import com.weldaza.fma.views.fragments.ScheduleAppointmentFragment
import com.weldaza.fma.views.fragments.ScheduleTabHost
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The appointment booking's SOAP requests as AppointmentBookingPresenter sends them, from the Appointments tab of the
 * seeded member: the free times of the private session two days ahead, booking one, and a taken time refused.
 */
class AppointmentRequestsTest : DeviceTest() {

    /**
     * A getter, so each use gets a new SimpleDateFormat, which is not thread-safe.
     */
    private val hour get() = SimpleDateFormat("HH:mm", Locale.US)

    /**
     * Example: day(2, 9) is 09:00:00.000 local time two days from now. With the default hour it is
     * midnight.
     */
    private fun day(daysAhead: Int, hourOfDay: Int = 0) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, daysAhead)
        set(Calendar.HOUR_OF_DAY, hourOfDay); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    private fun book(hourOfDay: Int): AddOrUpdateAppointmentsResponse? {
        var result: AddOrUpdateAppointmentsResponse? = null
        // The error callback throws, so only a request failure reaches it. A refused booking is
        // not such a failure and comes back as a response.
        AddOrUpdateAppointmentsRequest(1, -99L, 301L, null, 701, day(2, hourOfDay), "", true,
            { throw AssertionError(it) }, { result = it }).execute()
        Device.waitFor { result != null }
        return result
    }

    @Test
    fun `free times leave out the booked one, booking takes a time, and a taken time is refused`() {
        ScheduleTabHost.show(ScheduleAppointmentFragment::class.java)
        val before = backend.appointmentVisits("maya@yogaroom.example")

        var times: GetActiveSessionTimesResponse? = null
        // From midnight two days ahead to midnight three days ahead.
        GetActiveSessionTimesRequest(701, day(2), day(3), { throw AssertionError(it) }, { times = it }).execute()
        assertTrue(Device.waitFor { times != null })
        val offered = times!!.times.map { hour.format(it.dateTime) }
        // The offered list is the failure message. 10:00 must be missing because it is already
        // booked.
        assertTrue(offered.toString(), "09:00" in offered && "10:00" !in offered)

        val booked = book(9)!!
        assertTrue(booked.isSuccess)
        assertEquals(before.size + 1, backend.appointmentVisits("maya@yogaroom.example").size)
        // The newest visit in backend must carry the appointment id the response returned.
        assertEquals(booked.appointment.appointmentID.toLong(), backend.appointmentVisits("maya@yogaroom.example").last())

        val again = book(9)!!
        assertFalse(again.isSuccess)
        assertEquals(R.string.class_error_client_already_booked, again.humanizedMessageResource)
        // The count is unchanged, so the refused booking added nothing.
        assertEquals(before.size + 1, backend.appointmentVisits("maya@yogaroom.example").size)
    }
}
