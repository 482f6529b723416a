/*
 * Builds the response parser for a locations call, found in the envelope by its GetLocationsResult
 * start tag. Its readChild hands the Locations list to LocationParser, one Location model per
 * child element.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.GetLocationsResponse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the GetLocationsResult result.
 */
public final class LocationsParserFactory {

    private LocationsParserFactory() {
    }

    public static BaseResponseParser<GetLocationsResponse> create() {
        return new BaseResponseParser<GetLocationsResponse>() {
            @Override
            protected GetLocationsResponse newResponse() {
                return new GetLocationsResponse();
            }

            @Override
            protected boolean readChild(String tag, GetLocationsResponse model, XmlPullParser parser) throws Exception {
                if ("Locations".equals(tag)) {
                    // The ElementParser reads up to the Locations end tag and drops null items.
                    // Tags other than Locations return false unread.
                    model.setLocations(LocationParser.parser().parse(parser));
                    return true;
                }
                return false;
            }

            @Override
            public String getRootName() {
                return "GetLocationsResult";
            }
        };
    }
}
