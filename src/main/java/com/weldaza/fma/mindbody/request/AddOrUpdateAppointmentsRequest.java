/*
 * Books, updates or cancels an appointment through the AppointmentService SOAP endpoint. Each of
 * the three constructors builds an AppointmentRequest in a different shape: one with full booking
 * details, and two with only ids and a cancel flag. All three turn fail-on-error off, and the
 * parser, body and SOAP action overrides are the same whichever constructor ran.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.api.services.mindbody.parser.AddOrUpdateAppointmentsResponseParser;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap2.SoapRequestBuilder.AppointmentRequest;
import com.weldaza.fma.model.AddOrUpdateAppointmentsResponse;
import com.weldaza.fma.session.ProgramInfo;

import java.util.Date;

public class AddOrUpdateAppointmentsRequest extends SoapRequest<AppointmentRequest, AddOrUpdateAppointmentsResponse> {

    public AddOrUpdateAppointmentsRequest(Integer locationId, Long staffId, Long bookableItemId, Integer sessionTypeId, Integer seriesId,
                                          Date dateTime, String notes, boolean clientSelf,
                                          Response.ErrorListener errorListener, Response.Listener<AddOrUpdateAppointmentsResponse> listener) {
        // Passes every booking field by position; staffId and bookableItemId are Long, while the
        // other ids are Integer.
        super("/0_5/AppointmentService.asmx", new AppointmentRequest(locationId, staffId, bookableItemId, sessionTypeId, seriesId, dateTime, notes, clientSelf), errorListener, listener);
        setFailOnError(false);
    }

    @Override
    protected BaseResponseParser<AddOrUpdateAppointmentsResponse> createParser() {
        return AddOrUpdateAppointmentsResponseParser.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, AppointmentRequest appointmentRequest) {
        return SoapRequestBuilder.buildAddOrUpdateAppointments(programInfo, appointmentRequest);
    }

    public AddOrUpdateAppointmentsRequest(Integer locationId, Long appointmentId, Boolean cancel, boolean clientSelf,
                                          Response.ErrorListener errorListener, Response.Listener<AddOrUpdateAppointmentsResponse> listener) {
        // Uses the four-argument AppointmentRequest form with the location id, the appointment id
        // and the cancel flag.
        super("/0_5/AppointmentService.asmx", new AppointmentRequest(locationId, appointmentId, cancel, clientSelf), errorListener, listener);
        setFailOnError(false);
    }

    /**
     * Takes the same number of arguments as the location-based overload, so the static type of the
     * first argument picks the constructor: Integer selects that one, Long selects this one.
     */
    public AddOrUpdateAppointmentsRequest(Long appointmentId, Long siteId, Boolean cancel, boolean clientSelf,
                                          Response.ErrorListener errorListener, Response.Listener<AddOrUpdateAppointmentsResponse> listener) {
        // The conditional has type Integer, so a null appointmentId passes null without unboxing.
        // A value above Integer.MAX_VALUE keeps only its low 32 bits, so 2147483648L becomes
        // -2147483648.
        super("/0_5/AppointmentService.asmx", new AppointmentRequest(appointmentId != null ? appointmentId.intValue() : null, siteId, cancel, clientSelf), errorListener, listener);
        setFailOnError(false);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/AddOrUpdateAppointments";
    }
}
