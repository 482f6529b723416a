/*
 * Builds the response parser for the studio billing-info call. Its readChild takes only the
 * Results element and walks two levels into it: each child of Results (a row) is opened, every
 * BillingInfoRequired inside it is parsed as a boolean onto the response, and all other elements
 * are skipped whole.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.GetStudioBillingInfoRequiredResponse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the FunctionDataXmlResult result of the studio-billing-info function: one {@code <Row>} with
 * its {@code <BillingInfoRequired>} flag.
 */
public final class StudioBillingInfoRequiredParserFactory {

    private StudioBillingInfoRequiredParserFactory() {
    }

    public static BaseResponseParser<GetStudioBillingInfoRequiredResponse> create() {
        return new BaseResponseParser<GetStudioBillingInfoRequiredResponse>() {
            @Override
            protected GetStudioBillingInfoRequiredResponse newResponse() {
                return new GetStudioBillingInfoRequiredResponse();
            }

            @Override
            protected boolean readChild(String tag, GetStudioBillingInfoRequiredResponse model, XmlPullParser parser) throws Exception {
                // Only Results is consumed here; any other tag is declined with false.
                if (!"Results".equals(tag)) {
                    return false;
                }
                // The outer loop steps through the children of Results and the inner loop through
                // each child's own elements; with several rows, the flag from the last one read is
                // kept.
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        if ("BillingInfoRequired".equals(parser.getName())) {
                            model.setBillingInfoRequired(parseBoolean(readText(parser)));
                        } else {
                            skipElement(parser);
                        }
                    }
                }
                return true;
            }

            @Override
            public String getRootName() {
                return "FunctionDataXmlResult";
            }
        };
    }
}
