/*
 * Fetches staff from the staff service for a start date and an array of staff ids. Both values go
 * into a StaffRequest for the base class, which buildBody receives alongside ProgramInfo.
 * StaffParserFactory creates the parser for the reply.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.model.GetStaffResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.StaffParserFactory;

import java.util.Date;

public class StaffRequest extends SoapRequest<SoapRequestBuilder.StaffRequest, GetStaffResponse> {

    /**
     * No copy or check of staffIds is made here, and fail-on-error stays at the base default.
     */
    public StaffRequest(Date startDate, String[] staffIds,
                        Response.ErrorListener errorListener,
                        Response.Listener<GetStaffResponse> responseListener) {

        super(
                "/0_5/StaffService.asmx",
                new SoapRequestBuilder.StaffRequest(startDate, staffIds),
                errorListener,
                responseListener
        );
    }

    @Override
    protected BaseResponseParser<GetStaffResponse> createParser() {
        return StaffParserFactory.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, SoapRequestBuilder.StaffRequest request) {
        return SoapRequestBuilder.buildGetStaff(programInfo, request);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/GetStaff";
    }
}
