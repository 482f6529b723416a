/*
 * Builds the XML pull parser for the result of adding clients to classes. Each parse fills a new
 * AddClientsToClassesResponse from its Classes child through ClassDataParser, under the root
 * element AddClientsToClassesResult.
 */
package com.weldaza.fma.api.services.mindbody.parser;

import com.weldaza.fma.model.AddClientsToClassesResponse;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.ClassDataParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the AddClientsToClassesResult result: its {@code <Classes>}, each with
 * the action and messages of the booking.
 */
public final class AddClientsToClassesResponseParser {

    /**
     * Private, so callers reach this class only through the static factory.
     */
    private AddClientsToClassesResponseParser() {
    }

    /**
     * Each call returns a new anonymous parser instance.
     */
    public static BaseResponseParser<AddClientsToClassesResponse> create() {
        return new BaseResponseParser<AddClientsToClassesResponse>() {
            @Override
            protected AddClientsToClassesResponse newResponse() {
                return new AddClientsToClassesResponse();
            }

            @Override
            protected boolean readChild(String tag, AddClientsToClassesResponse model, XmlPullParser parser) throws Exception {
                if ("Classes".equals(tag)) {
                    // true sits in the argument slot that GetClassesResponseParser fills with its
                    // includeInactive flag.
                    model.setClasses(ClassDataParser.parser(true).parse(parser));
                    return true;
                }
                // Any tag other than Classes gets false and is not read here.
                return false;
            }

            @Override
            public String getRootName() {
                return "AddClientsToClassesResult";
            }
        };
    }
}
