/*
 * Fetches a client's purchases over a date range from the client service. The constructor wraps
 * clientId, startDate, endDate and a fixed true flag into a ClientPurchasesRequest for the base
 * class. buildBody later turns that object and ProgramInfo into the envelope, and
 * PurchasesParserFactory parses the reply.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.model.GetPurchasesResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.PurchasesParserFactory;

import java.util.Date;

public class PurchasesRequest extends SoapRequest<SoapRequestBuilder.ClientPurchasesRequest, GetPurchasesResponse> {

    public PurchasesRequest(Date startDate, Date endDate, String clientId,
                            Response.ErrorListener errorListener,
                            Response.Listener<GetPurchasesResponse> responseListener) {

        // The builder takes clientId first and then the two dates, unlike the constructor's
        // parameter order. Its fourth argument is always true here, and no constructor exposes it.
        // Fail-on-error is left at the base default.
        super(
                "/0_5/ClientService.asmx",
                new SoapRequestBuilder.ClientPurchasesRequest(clientId, startDate, endDate,
                        true),
                errorListener,
                responseListener
        );
    }

    @Override
    protected BaseResponseParser<GetPurchasesResponse> createParser() {
        return PurchasesParserFactory.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo,
            SoapRequestBuilder.ClientPurchasesRequest request) {
        return SoapRequestBuilder.buildGetClientPurchases(programInfo, request);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/GetClientPurchases";
    }
}
