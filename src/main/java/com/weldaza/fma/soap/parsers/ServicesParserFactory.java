/*
 * Builds the response parser for the client's services function, whose result is a
 * FunctionDataXmlResult element holding a Results list of rows. The session types and location
 * settings factories use the same root name, so the parser passed to ResponseParser decides how
 * the rows are read.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.GetServicesResponse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the FunctionDataXmlResult result of the client's services function, one {@code <Row>} a pricing option.
 */
public final class ServicesParserFactory {

    private ServicesParserFactory() {
    }

    public static BaseResponseParser<GetServicesResponse> create() {
        return new BaseResponseParser<GetServicesResponse>() {
            @Override
            protected GetServicesResponse newResponse() {
                return new GetServicesResponse();
            }

            @Override
            protected boolean readChild(String tag, GetServicesResponse model, XmlPullParser parser) throws Exception {
                if ("Results".equals(tag)) {
                    // Each Results row becomes a Service, and other tags return false.
                    model.setServices(ServiceParser.parser().parse(parser));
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
