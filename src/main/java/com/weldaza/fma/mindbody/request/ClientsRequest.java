/*
 * Fetches clients from the client service over SOAP, optionally with a site id and a flag for
 * including the last four card digits. Each constructor builds a SoapRequestBuilder.ClientsRequest
 * from includeCCLast4 and siteId, then turns on fail-on-error. The five-argument form also sets
 * addUser, which getHeaders reads to add an AddUser header on top of the base headers. buildBody
 * turns the parameter object and ProgramInfo into the envelope, and GetClientsResponseParser
 * handles the reply.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.weldaza.fma.model.GetClientsResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.GetClientsResponseParser;

import java.util.Map;

public class ClientsRequest extends SoapRequest<SoapRequestBuilder.ClientsRequest, GetClientsResponse> {

    /**
     * Only getHeaders reads this field. The first two constructors leave it false, and the third
     * sets it after delegating, so it is in place before any method runs on the instance.
     */
    private boolean addUser = false;

    /**
     * Behaves like the four-argument form with siteId passed as null.
     */
    public ClientsRequest(Response.ErrorListener errorListener, Response.Listener<GetClientsResponse> responseListener, boolean includeCCLast4) {
        super(
                "/0_5/ClientService.asmx",
                new SoapRequestBuilder.ClientsRequest(includeCCLast4, null),
                errorListener,
                responseListener
        );

        setFailOnError(true);
    }

    public ClientsRequest(Response.ErrorListener errorListener, Response.Listener<GetClientsResponse> responseListener, boolean includeCCLast4, String siteId) {
        super(
                "/0_5/ClientService.asmx",
                new SoapRequestBuilder.ClientsRequest(includeCCLast4, siteId),
                errorListener,
                responseListener
        );

        setFailOnError(true);
    }

    public ClientsRequest(Response.ErrorListener errorListener, Response.Listener<GetClientsResponse> responseListener, boolean includeCCLast4, boolean addUser, String siteId) {
        // The this(...) call must come first, so addUser is overwritten from its false default
        // only afterwards.
        this(errorListener, responseListener, includeCCLast4, siteId);
        this.addUser = addUser;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Puts into the map returned by the base class, so this relies on that map being mutable.
        Map<String, String> headers = super.getHeaders();
        if (addUser) {
            headers.put("AddUser", "true");
            // Logs the full header map at debug level, and only when the extra header was added.
            timber.log.Timber.d("Updated Request Headers = \n%s", headers);
        }
        return headers;
    }

    @Override
    protected BaseResponseParser<GetClientsResponse> createParser() {
        // Returns a shared instance via getInstance, where the other requests here call a
        // factory's create().
        return GetClientsResponseParser.getInstance();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, SoapRequestBuilder.ClientsRequest request) {
        return SoapRequestBuilder.buildGetClients(programInfo, request);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/GetClients";
    }
}
