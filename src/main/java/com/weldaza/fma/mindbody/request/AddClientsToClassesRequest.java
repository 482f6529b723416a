/*
 * Enrolls a client in one or more class schedules through the ClassService SOAP endpoint. The
 * constructor packs the schedule ids and the two flags into a ClassEnrollmentRequest, and the
 * overrides give the SoapRequest base its response parser, the body built from that value plus
 * ProgramInfo, and the SOAP action.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.api.services.mindbody.parser.AddClientsToClassesResponseParser;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap2.SoapRequestBuilder.ClassEnrollmentRequest;
import com.weldaza.fma.model.AddClientsToClassesResponse;
import com.weldaza.fma.session.ProgramInfo;

public class AddClientsToClassesRequest extends SoapRequest<ClassEnrollmentRequest, AddClientsToClassesResponse> {

    public AddClientsToClassesRequest(Integer[] classScheduleId, boolean clientSelf, boolean sendEmail, Response.ErrorListener errorListener, Response.Listener<AddClientsToClassesResponse> listener) {
        super("/0_5/ClassService.asmx", new ClassEnrollmentRequest(classScheduleId, clientSelf, sendEmail), errorListener, listener);
        // Turns the base class's fail-on-error flag off, as the other add and update requests in
        // this package do.
        super.setFailOnError(false);
    }

    @Override
    protected BaseResponseParser<AddClientsToClassesResponse> createParser() {
        return AddClientsToClassesResponseParser.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, ClassEnrollmentRequest classEnrollmentRequest) {
        // ProgramInfo arrives as an argument, so this class keeps no session state of its own.
        return SoapRequestBuilder.buildAddClientsToClasses(programInfo, classEnrollmentRequest);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/AddClientsToClasses";
    }
}
