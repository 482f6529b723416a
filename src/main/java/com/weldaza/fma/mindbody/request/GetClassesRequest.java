/*
 * Fetches classes for a class description id and a date range through the ClassService SOAP
 * endpoint. The two filters take different routes: includeClasses goes into the ClassesRequest and
 * so into the body, while includeInactive is kept in a field and reaches only the parser that
 * createParser builds.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.api.services.mindbody.parser.GetClassesResponseParser;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap2.SoapRequestBuilder.ClassesRequest;
import com.weldaza.fma.model.GetClassesResponse;
import com.weldaza.fma.session.ProgramInfo;

import java.util.Date;

public class GetClassesRequest extends SoapRequest<ClassesRequest, GetClassesResponse> {
    /**
     * Never reassigned, so the parser is always created with sessions included.
     */
    private boolean includeSessions = true;
    private boolean includeInactive = false;

    public GetClassesRequest(boolean includeInactive, boolean includeClasses, Date startDate, Date endDate, Integer classDescriptionId, Response.ErrorListener errorListener, Response.Listener<GetClassesResponse> listener) {
        super("/0_5/ClassService.asmx", new ClassesRequest(classDescriptionId, startDate, endDate, includeClasses), errorListener, listener);
        // Assigned after super() returns, so createParser sees the caller's value only if it runs
        // after construction; before that the field is still false.
        this.includeInactive = includeInactive;
        setFailOnError(true);
    }

    @Override
    protected BaseResponseParser<GetClassesResponse> createParser() {
        return GetClassesResponseParser.create(includeSessions, includeInactive);
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, ClassesRequest classesRequest) {
        return SoapRequestBuilder.buildGetClasses(programInfo, classesRequest);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/GetClasses";
    }
}
