/*
 * Builds the XML pull parser for the result of adding clients to enrollments. Each parse fills a
 * new AddClientsToEnrollmentsResponse from its Enrollments child, under the root element
 * AddClientsToEnrollmentsResult.
 */
package com.weldaza.fma.api.services.mindbody.parser;

import com.weldaza.fma.model.AddClientsToEnrollmentsResponse;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.ClassScheduleParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the AddClientsToEnrollmentsResult result: its {@code <Enrollments>}.
 */
public final class AddClientsToEnrollmentsResponseParser {

    /**
     * Private, so callers reach this class only through the static factory.
     */
    private AddClientsToEnrollmentsResponseParser() {
    }

    /**
     * Each call returns a new anonymous parser instance.
     */
    public static BaseResponseParser<AddClientsToEnrollmentsResponse> create() {
        return new BaseResponseParser<AddClientsToEnrollmentsResponse>() {
            @Override
            protected AddClientsToEnrollmentsResponse newResponse() {
                return new AddClientsToEnrollmentsResponse();
            }

            @Override
            protected boolean readChild(String tag, AddClientsToEnrollmentsResponse model, XmlPullParser parser) throws Exception {
                if ("Enrollments".equals(tag)) {
                    // Enrollments are read with ClassScheduleParser, the same parser
                    // GetClassScheduleResponseParser uses for ClassSchedules.
                    model.setEnrollments(ClassScheduleParser.parser().parse(parser));
                    return true;
                }
                // Any tag other than Enrollments gets false and is not read here.
                return false;
            }

            @Override
            public String getRootName() {
                return "AddClientsToEnrollmentsResult";
            }
        };
    }
}
