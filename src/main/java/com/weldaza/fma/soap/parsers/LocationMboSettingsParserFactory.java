/*
 * Builds the response parser for the location settings function, whose result arrives in a
 * FunctionDataXmlResult element holding a Results list of rows. The services and session types
 * factories use the same root name, so the factory the caller passes decides how the rows are
 * read.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.GetLocationMBOSettingsResponse;
import com.weldaza.fma.model.LocationMBOSettings;

import org.xmlpull.v1.XmlPullParser;

import java.util.List;

/**
 * Creates the parser of the FunctionDataXmlResult result of the location settings function: its first {@code <Row>}.
 */
public final class LocationMboSettingsParserFactory {

    private LocationMboSettingsParserFactory() {
    }

    public static BaseResponseParser<GetLocationMBOSettingsResponse> create() {
        return new BaseResponseParser<GetLocationMBOSettingsResponse>() {
            @Override
            protected GetLocationMBOSettingsResponse newResponse() {
                return new GetLocationMBOSettingsResponse();
            }

            @Override
            protected boolean readChild(String tag, GetLocationMBOSettingsResponse model, XmlPullParser parser) throws Exception {
                if ("Results".equals(tag)) {
                    // All rows of Results are read, but only the first becomes the settings. An
                    // empty Results sets null, and any rows after the first are dropped.
                    List<LocationMBOSettings> rows = LocationSettingsParser.parser().parse(parser);
                    model.setLocationSettings(rows.isEmpty() ? null : rows.get(0));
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
