/*
 * Builds the response parser for an enrollments call, found in the envelope by its
 * GetEnrollmentsResult start tag. Each create call returns a new anonymous parser whose readChild
 * fills the response's enrollment list.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.GetEnrollmentsResponse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the GetEnrollmentsResult result.
 */
public final class EnrollmentsParserFactory {

    private EnrollmentsParserFactory() {
    }

    public static BaseResponseParser<GetEnrollmentsResponse> create() {
        return new BaseResponseParser<GetEnrollmentsResponse>() {
            @Override
            protected GetEnrollmentsResponse newResponse() {
                return new GetEnrollmentsResponse();
            }

            @Override
            protected boolean readChild(String tag, GetEnrollmentsResponse model, XmlPullParser parser) throws Exception {
                if ("Enrollments".equals(tag)) {
                    // The list that ClassScheduleParser reads from Enrollments becomes the
                    // enrollments. Tags other than Enrollments return false unread.
                    model.setEnrollments(ClassScheduleParser.parser().parse(parser));
                    return true;
                }
                return false;
            }

            @Override
            public String getRootName() {
                return "GetEnrollmentsResult";
            }
        };
    }
}
