/*
 * Fetches resources from the site service for a date window and a session type id. The constructor
 * stores startDate, endDate and sessionTypeId in a ResourceRequest for the base class, and
 * buildBody receives it with ProgramInfo. ResourcesParserFactory parses the reply.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.model.GetResourcesResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.ResourcesParserFactory;

import java.util.Date;

public class ResourcesRequest extends SoapRequest<SoapRequestBuilder.ResourceRequest, GetResourcesResponse> {

    public ResourcesRequest(Date startDate, Date endDate, Integer sessionTypeId, Response.ErrorListener errorListener, Response.Listener<GetResourcesResponse> responseListener) {
        // sessionTypeId is a boxed Integer and is passed on without any check, so a null reaches
        // ResourceRequest unchanged. Fail-on-error stays at the base default.
        super(
                "/0_5/SiteService.asmx",
                new SoapRequestBuilder.ResourceRequest(startDate, endDate, sessionTypeId),
                errorListener,
                responseListener
        );
    }

    @Override
    protected BaseResponseParser<GetResourcesResponse> createParser() {
        return ResourcesParserFactory.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, SoapRequestBuilder.ResourceRequest request) {
        return SoapRequestBuilder.buildGetResources(programInfo, request);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/GetResources";
    }
}
