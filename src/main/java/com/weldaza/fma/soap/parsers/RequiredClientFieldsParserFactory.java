/*
 * Builds the response parser for a required client fields call, found by its
 * GetRequiredClientFieldsResult start tag. readChild keeps only the RequiredClientFields list,
 * whose children are read as string text.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.GetRequiredClientFieldsResponse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the GetRequiredClientFieldsResult result.
 */
public final class RequiredClientFieldsParserFactory {

    private RequiredClientFieldsParserFactory() {
    }

    public static BaseResponseParser<GetRequiredClientFieldsResponse> create() {
        return new BaseResponseParser<GetRequiredClientFieldsResponse>() {
            @Override
            protected GetRequiredClientFieldsResponse newResponse() {
                return new GetRequiredClientFieldsResponse();
            }

            @Override
            protected boolean readChild(String tag, GetRequiredClientFieldsResponse model, XmlPullParser parser) throws Exception {
                if ("RequiredClientFields".equals(tag)) {
                    // Each child must be named string, since StringParser requires that name. The
                    // read ends on the RequiredClientFields end tag, and other tags return false
                    // unread.
                    model.setRequiredClientFields(StringParser.parser().parse(parser));
                    return true;
                }
                return false;
            }

            @Override
            public String getRootName() {
                return "GetRequiredClientFieldsResult";
            }
        };
    }
}
