/*
 * Builds the response parser for the session types function. Its rows sit in a Results list under
 * a FunctionDataXmlResult element that other function factories also use, so the caller's choice
 * of factory decides how the rows are read.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.GetSessionTypesResponse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the FunctionDataXmlResult result of the session types function, one {@code <Row>} a type.
 */
public final class SessionTypesParserFactory {

    private SessionTypesParserFactory() {
    }

    public static BaseResponseParser<GetSessionTypesResponse> create() {
        return new BaseResponseParser<GetSessionTypesResponse>() {
            @Override
            protected GetSessionTypesResponse newResponse() {
                return new GetSessionTypesResponse();
            }

            @Override
            protected boolean readChild(String tag, GetSessionTypesResponse model, XmlPullParser parser) throws Exception {
                if ("Results".equals(tag)) {
                    // Each row of Results becomes a SessionType up to the Results end tag. Other
                    // tags return false unread.
                    model.setSessionTypes(SessionTypeParser.parser().parse(parser));
                    return true;
                }
                return false;
            }

            @Override
            public String getRootName() {
                return "FunctionDataXmlResult";
            }
        };
    }
}
