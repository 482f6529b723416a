/*
 * Fetches the studio's billing-info requirement through the data service's generic FunctionDataXml
 * action. With no per-call parameters, the shared Singleton goes to the base class. buildBody
 * builds the body from ProgramInfo only, and StudioBillingInfoRequiredParserFactory parses the
 * reply into GetStudioBillingInfoRequiredResponse.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.model.GetStudioBillingInfoRequiredResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.StudioBillingInfoRequiredParserFactory;

public class StudioBillingInfoRequiredRequest extends SoapRequest<SoapRequestBuilder.Singleton, GetStudioBillingInfoRequiredResponse> {
    
    public StudioBillingInfoRequiredRequest(Response.ErrorListener errorListener, Response.Listener<GetStudioBillingInfoRequiredResponse> responseListener) {
        super(
                "/0_5/DataService.asmx",
                SoapRequestBuilder.Singleton.getInstance(),
                errorListener,
                responseListener
        );
    }
    
    @Override
    protected BaseResponseParser<GetStudioBillingInfoRequiredResponse> createParser() {
        return StudioBillingInfoRequiredParserFactory.create();
    }
    
    @Override
    protected String buildBody(ProgramInfo programInfo, SoapRequestBuilder.Singleton request) {
        // The Singleton request is ignored, and fail-on-error is not enabled in this class.
        return SoapRequestBuilder.buildGetStudioBillingInfo(programInfo);
    }
    
    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/FunctionDataXml";
    }
}
