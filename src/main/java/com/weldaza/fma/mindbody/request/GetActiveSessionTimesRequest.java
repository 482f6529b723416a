/*
 * Fetches the active session times for a session type between a date and an end date, through the
 * AppointmentService SOAP endpoint. The constructor stores the three values in a
 * SessionTimesRequest, and the overrides give the SoapRequest base its parser, the body built from
 * that value and ProgramInfo, and the SOAP action.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.api.services.mindbody.parser.GetActiveSessionTimesResponseParser;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap2.SoapRequestBuilder.SessionTimesRequest;
import com.weldaza.fma.model.GetActiveSessionTimesResponse;
import com.weldaza.fma.session.ProgramInfo;

import java.util.Date;

public class GetActiveSessionTimesRequest extends SoapRequest<SessionTimesRequest, GetActiveSessionTimesResponse> {

    public GetActiveSessionTimesRequest(Integer sessionTypeId, Date date, Date endDate, Response.ErrorListener errorListener, Response.Listener<GetActiveSessionTimesResponse> listener) {
        // Makes no fail-on-error call, so the flag keeps whatever value the SoapRequest base
        // starts with.
        super("/0_5/AppointmentService.asmx", new SessionTimesRequest(sessionTypeId, date, endDate), errorListener, listener);
    }

    @Override
    protected BaseResponseParser<GetActiveSessionTimesResponse> createParser() {
        return GetActiveSessionTimesResponseParser.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, SessionTimesRequest sessionTimesRequest) {
        return SoapRequestBuilder.buildGetActiveSessionTimes(programInfo, sessionTimesRequest);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/GetActiveSessionTimes";
    }
}
