/*
 * Builds the XML pull parser for the result of reading active session times. Each parse fills a
 * new GetActiveSessionTimesResponse from its Times child, under the root element
 * GetActiveSessionTimesResult.
 */
package com.weldaza.fma.api.services.mindbody.parser;

import com.weldaza.fma.model.GetActiveSessionTimesResponse;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.TimeParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the GetActiveSessionTimesResult result: its {@code <Times>}, one
 * {@code <dateTime>} a bookable start time.
 */
public final class GetActiveSessionTimesResponseParser {

    /**
     * Private, so callers reach this class only through the static factory.
     */
    private GetActiveSessionTimesResponseParser() {
    }

    /**
     * Each call returns a new anonymous parser instance.
     */
    public static BaseResponseParser<GetActiveSessionTimesResponse> create() {
        return new BaseResponseParser<GetActiveSessionTimesResponse>() {
            @Override
            protected GetActiveSessionTimesResponse newResponse() {
                return new GetActiveSessionTimesResponse();
            }

            @Override
            protected boolean readChild(String tag, GetActiveSessionTimesResponse model, XmlPullParser parser) throws Exception {
                if ("Times".equals(tag)) {
                    // TimeParser turns the Times child into the list stored on the model.
                    model.setTimes(TimeParser.parser().parse(parser));
                    return true;
                }
                // Any tag other than Times gets false and is not read here.
                return false;
            }

            @Override
            public String getRootName() {
                return "GetActiveSessionTimesResult";
            }
        };
    }
}
