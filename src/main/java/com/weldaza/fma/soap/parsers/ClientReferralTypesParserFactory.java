/*
 * Builds the response parser for a client referral types call. ResponseParser.parse scans the
 * envelope for the first start tag whose local name equals getRootName, and returns null if there
 * is none. It then hands over the pull parser, and this parser creates the response through
 * newResponse and offers each child tag to readChild.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.GetClientReferralTypesResponse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the GetClientReferralTypesResult result.
 */
public final class ClientReferralTypesParserFactory {

    private ClientReferralTypesParserFactory() {
    }

    public static BaseResponseParser<GetClientReferralTypesResponse> create() {
        return new BaseResponseParser<GetClientReferralTypesResponse>() {
            @Override
            protected GetClientReferralTypesResponse newResponse() {
                return new GetClientReferralTypesResponse();
            }

            @Override
            protected boolean readChild(String tag, GetClientReferralTypesResponse model, XmlPullParser parser) throws Exception {
                // Only ReferralTypes is consumed: its string children become the referral type
                // list. Any other tag returns false without moving the parser.
                if ("ReferralTypes".equals(tag)) {
                    model.setReferralTypes(StringParser.parser().parse(parser));
                    return true;
                }
                return false;
            }

            @Override
            public String getRootName() {
                return "GetClientReferralTypesResult";
            }
        };
    }
}
