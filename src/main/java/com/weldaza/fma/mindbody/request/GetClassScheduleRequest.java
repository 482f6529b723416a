/*
 * Requests the class schedules for a class id within a start and end date through the ClassService
 * SOAP endpoint. The constructor wraps the three values in a ClassScheduleRequest, and the
 * overrides supply the schedule parser, the body SoapRequestBuilder builds from that value and
 * ProgramInfo, and the SOAP action.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.api.services.mindbody.parser.GetClassScheduleResponseParser;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap2.SoapRequestBuilder.ClassScheduleRequest;
import com.weldaza.fma.model.GetClassScheduleResponse;
import com.weldaza.fma.session.ProgramInfo;

import java.util.Date;

public class GetClassScheduleRequest extends SoapRequest<ClassScheduleRequest, GetClassScheduleResponse> {
    public GetClassScheduleRequest(Integer classId, Date startDate, Date endDate, Response.ErrorListener errorListener, Response.Listener<GetClassScheduleResponse> listener) {
        // Leaves fail-on-error untouched, so the base class default applies.
        super("/0_5/ClassService.asmx", new ClassScheduleRequest(classId, startDate, endDate), errorListener, listener);
    }

    @Override
    protected BaseResponseParser<GetClassScheduleResponse> createParser() {
        return GetClassScheduleResponseParser.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, ClassScheduleRequest classScheduleRequest) {
        // The dates are passed as given, with no check here that startDate precedes endDate.
        return SoapRequestBuilder.buildGetClassSchedules(programInfo, classScheduleRequest);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/GetClassSchedules";
    }
}
