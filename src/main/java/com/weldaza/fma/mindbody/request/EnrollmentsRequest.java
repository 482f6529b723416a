/*
 * Fetches class enrollments from the class service over SOAP, for a start date and a program id.
 * The constructor packs startDate and programId into a SoapRequestBuilder.EnrollmentsRequest, and
 * buildBody receives that object together with ProgramInfo. Fail-on-error is switched on, and
 * EnrollmentsParserFactory supplies the parser for the reply.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.model.GetEnrollmentsResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.EnrollmentsParserFactory;

import java.util.Date;

public class EnrollmentsRequest extends SoapRequest<SoapRequestBuilder.EnrollmentsRequest, GetEnrollmentsResponse> {

    public EnrollmentsRequest(Date startDate,
                              String programId,
                              Response.ErrorListener errorListener,
                              Response.Listener<GetEnrollmentsResponse> responseListener) {

        super(
                "/0_5/ClassService.asmx",
                new SoapRequestBuilder.EnrollmentsRequest(startDate, programId),
                errorListener,
                responseListener
        );

        // Enables the base class's fail-on-error mode. Requests in this package that skip this
        // call keep the base default.
        setFailOnError(true);
    }

    @Override
    protected BaseResponseParser<GetEnrollmentsResponse> createParser() {
        return EnrollmentsParserFactory.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo,
                                     SoapRequestBuilder.EnrollmentsRequest request) {
        // The date and program id reach the envelope only through the parameter object built in
        // the constructor.
        return SoapRequestBuilder.buildGetEnrollments(programInfo, request);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/GetEnrollments";
    }
}
