package com.weldaza.fma.api.services.mindbody.parser;

import com.weldaza.fma.model.AddOrUpdateClientResponse;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.ClientListParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.List;

/**
 * Creates the parser of the AddOrUpdateClientsResult result: its {@code <Clients>}, of which the
 * response keeps the first, with the messages of the update.
 */
public final class AddOrUpdateClientResponseParser {

    private AddOrUpdateClientResponseParser() {
    }

    public static BaseResponseParser<AddOrUpdateClientResponse> create() {
        return new BaseResponseParser<AddOrUpdateClientResponse>() {
            @Override
            protected AddOrUpdateClientResponse newResponse() {
                return new AddOrUpdateClientResponse();
            }

            @Override
            protected boolean readChild(String tag, AddOrUpdateClientResponse model, XmlPullParser parser) throws Exception {
                if ("Clients".equals(tag)) {
                    List<Client> clients = ClientListParser.parser().parse(parser);
                    model.setClient(clients.isEmpty() ? null : clients.get(0));
                    return true;
                }
                return false;
            }

            @Override
            public String getRootName() {
                return "AddOrUpdateClientsResult";
            }
        };
    }
}
