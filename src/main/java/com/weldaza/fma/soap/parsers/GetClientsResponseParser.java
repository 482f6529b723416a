/*
 * Turns a GetClients SOAP response, found under the GetClientsResult root element, into a
 * GetClientsResponse that holds at most one client. One shared instance serves every caller
 * through getInstance.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.GetClientsResponse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parser for responses from GetClients endpoint.
 */
public class GetClientsResponseParser extends BaseResponseParser<GetClientsResponse> {

    private static final GetClientsResponseParser INSTANCE = new GetClientsResponseParser();

    public static GetClientsResponseParser getInstance() {
        return INSTANCE;
    }

    @Override
    protected GetClientsResponse newResponse() {
        return new GetClientsResponse();
    }

    @Override
    protected boolean readChild(String tag, GetClientsResponse model, XmlPullParser parser) throws Exception {
        boolean delegated = false;
        if (tag.equals("Clients")) {
            // Only the first parsed client is kept, and firstOrNull leaves the client null when
            // the Clients list is empty.
            model.setClient(kotlin.collections.CollectionsKt.firstOrNull(ClientListParser.parser().parse(parser)));
            // Returning true marks the Clients element as consumed here; any other tag gets false.
            delegated = true;
        }
        return delegated;
    }

    @Override
    public String getRootName() {
        return "GetClientsResult";
    }
}
