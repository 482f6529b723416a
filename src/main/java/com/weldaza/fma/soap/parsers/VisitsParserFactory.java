/*
 * Builds the response parser for the GetClientScheduleResult root. readChild consumes only Visits,
 * reads it through an ElementParser around VisitParser's shared instance and stores the result
 * with setVisits; it returns false for any other tag, so the same Visit reading serves both the
 * client-schedule and update-visits responses.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.GetVisitsResponse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the GetClientScheduleResult result.
 */
public final class VisitsParserFactory {

    private VisitsParserFactory() {
    }

    public static BaseResponseParser<GetVisitsResponse> create() {
        return new BaseResponseParser<GetVisitsResponse>() {
            @Override
            protected GetVisitsResponse newResponse() {
                return new GetVisitsResponse();
            }

            @Override
            protected boolean readChild(String tag, GetVisitsResponse model, XmlPullParser parser) throws Exception {
                if ("Visits".equals(tag)) {
                    model.setVisits(VisitParser.parser().parse(parser));
                    return true;
                }
                return false;
            }

            @Override
            public String getRootName() {
                return "GetClientScheduleResult";
            }
        };
    }
}
