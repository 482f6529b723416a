/*
 * Builds the response parser for a staff call, found by its GetStaffResult start tag. Its
 * readChild turns the StaffMembers list into Staff models.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.GetStaffResponse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the GetStaffResult result.
 */
public final class StaffParserFactory {

    private StaffParserFactory() {
    }

    public static BaseResponseParser<GetStaffResponse> create() {
        return new BaseResponseParser<GetStaffResponse>() {
            @Override
            protected GetStaffResponse newResponse() {
                return new GetStaffResponse();
            }

            @Override
            protected boolean readChild(String tag, GetStaffResponse model, XmlPullParser parser) throws Exception {
                if ("StaffMembers".equals(tag)) {
                    // StaffParser reads every child of StaffMembers, whatever its name, up to the
                    // StaffMembers end tag. Other tags return false unread.
                    model.setStaffMembers(StaffParser.parser().parse(parser));
                    return true;
                }
                return false;
            }

            @Override
            public String getRootName() {
                return "GetStaffResult";
            }
        };
    }
}
