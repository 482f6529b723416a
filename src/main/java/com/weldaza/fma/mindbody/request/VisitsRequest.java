/*
 * Fetches a client's schedule of visits from the client service over SOAP for a date range. The
 * one-date constructor delegates to the two-date one, using the same date for both ends. The dates
 * go into a ClientScheduleRequest that buildBody receives with ProgramInfo, and
 * VisitsParserFactory builds the parser for the reply.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.model.GetVisitsResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.VisitsParserFactory;

import java.util.Date;

public class VisitsRequest extends SoapRequest<SoapRequestBuilder.ClientScheduleRequest, GetVisitsResponse> {

    public VisitsRequest(Date startDate, Response.ErrorListener errorListener,
                         Response.Listener<GetVisitsResponse> responseListener) {
        // For example, passing one date D yields ClientScheduleRequest(D, D), a range that starts
        // and ends on D.
        this(startDate, startDate, errorListener, responseListener);
    }

    public VisitsRequest(Date startDate, Date endDate, Response.ErrorListener errorListener,
                         Response.Listener<GetVisitsResponse> responseListener) {

        // This constructor does not check that startDate is on or before endDate. Fail-on-error
        // stays at the base default.
        super(
                "/0_5/ClientService.asmx",
                new SoapRequestBuilder.ClientScheduleRequest(startDate, endDate),
                errorListener,
                responseListener
        );
    }

    @Override
    protected BaseResponseParser<GetVisitsResponse> createParser() {
        return VisitsParserFactory.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo,
            SoapRequestBuilder.ClientScheduleRequest request) {
        return SoapRequestBuilder.buildGetClientSchedule(programInfo, request);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/GetClientSchedule";
    }
}
