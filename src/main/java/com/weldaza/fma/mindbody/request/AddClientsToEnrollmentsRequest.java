/*
 * Adds a client to an enrollment through the ClassService SOAP endpoint. Both constructors end in
 * one EnrollmentRequest, and the overrides supply the SoapRequest base with the parser, the body
 * that SoapRequestBuilder builds from that value and ProgramInfo, and the SOAP action.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.api.services.mindbody.parser.AddClientsToEnrollmentsResponseParser;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap2.SoapRequestBuilder.EnrollmentRequest;
import com.weldaza.fma.model.AddClientsToEnrollmentsResponse;
import com.weldaza.fma.session.ProgramInfo;

import java.util.Date;

public class AddClientsToEnrollmentsRequest extends SoapRequest<EnrollmentRequest, AddClientsToEnrollmentsResponse> {

    public AddClientsToEnrollmentsRequest(Integer enrollmentId, Date enrollDateForward, boolean clientSelf, Response.ErrorListener errorListener, Response.Listener<AddClientsToEnrollmentsResponse> listener) {
        // Defaults sendEmail to false. clientSelf is the third argument here but the fourth in the
        // full constructor, so a caller switching overloads must insert sendEmail before
        // clientSelf.
        this(enrollmentId, enrollDateForward, Boolean.FALSE, clientSelf, errorListener, listener);
    }

    /**
     * sendEmail is a boxed Boolean, so a null passed here goes into EnrollmentRequest as null.
     */
    public AddClientsToEnrollmentsRequest(Integer enrollmentId, Date enrollDateForward, Boolean sendEmail, boolean clientSelf, Response.ErrorListener errorListener, Response.Listener<AddClientsToEnrollmentsResponse> listener) {
        super("/0_5/ClassService.asmx", new EnrollmentRequest(enrollmentId, enrollDateForward, sendEmail, clientSelf), errorListener, listener);
        // Fail-on-error is turned off, matching the other add and update requests.
        super.setFailOnError(false);
    }

    @Override
    protected BaseResponseParser<AddClientsToEnrollmentsResponse> createParser() {
        return AddClientsToEnrollmentsResponseParser.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, EnrollmentRequest enrollmentRequest) {
        return SoapRequestBuilder.buildAddClientsToEnrollments(programInfo, enrollmentRequest);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/AddClientsToEnrollments";
    }
}
