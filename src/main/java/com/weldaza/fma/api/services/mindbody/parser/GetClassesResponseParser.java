package com.weldaza.fma.api.services.mindbody.parser;

import com.weldaza.fma.model.GetClassesResponse;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.ClassDataParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the GetClassesResult result: its {@code <Classes>}.
 */
public final class GetClassesResponseParser {

    private GetClassesResponseParser() {
    }

    /**
     * @param includeSessions whether enrollment sessions are kept; the API lists them as classes
     * @param includeInactive whether the classes the API marks unavailable are kept
     */
    public static BaseResponseParser<GetClassesResponse> create(boolean includeSessions, boolean includeInactive) {
        // Each call builds a new parser bound to these flags.
        return new BaseResponseParser<GetClassesResponse>() {
            @Override
            protected GetClassesResponse newResponse() {
                return new GetClassesResponse();
            }

            @Override
            protected boolean readChild(String tag, GetClassesResponse model, XmlPullParser parser) throws Exception {
                if ("Classes".equals(tag)) {
                    // Classes the API marks unavailable are kept only when includeInactive is
                    // true.
                    model.setClasses(ClassDataParser.parser(includeInactive).parse(parser));
                    return true;
                }
                return false;
            }

            @Override
            public String getRootName() {
                return "GetClassesResult";
            }
        };
    }
}
