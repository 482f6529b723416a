/*
 * Reads one Row element into a LocationMBOSettings, setting its fields from known child elements
 * and skipping the rest. parser() wraps the single shared instance in an ElementParser for
 * callers.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.LocationMBOSettings;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses a location settings row into {@link LocationMBOSettings}.
 */
public class LocationSettingsParser extends BaseXmlParser<LocationMBOSettings> {

    private static final LocationSettingsParser INSTANCE = new LocationSettingsParser();

    public static ElementParser<LocationMBOSettings> parser() {
        return new ElementParser<>(INSTANCE);
    }

    protected String getRowTag() {
        return "Row";
    }

    @Override
    public LocationMBOSettings parse(XmlPullParser parser) throws Exception {
        // Parsing must begin on the Row start tag, or require throws, so the caller positions the
        // parser first.
        parser.require(XmlPullParser.START_TAG, null, getRowTag());

        final LocationMBOSettings item = new LocationMBOSettings();
        // nextTag moves past whitespace, and the loop stops at the first end tag. Each case reads
        // its whole child element, so the next pass starts after it.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            final String tag = parser.getName();
            switch (tag) {
                case "StudioLocale": {
                    item.setStudioLocale(readText(parser));
                    break;
                }
                case "StudioCountryCode": {
                    item.setStudioCountryCode(readText(parser));
                    break;
                }
                case "LocationCountryCode": {
                    item.setLocationCountryCode(readText(parser));
                    break;
                }
                case "UseRegionCurrency": {
                    // Unlike the three switches below, this value goes through parseFlag rather
                    // than parseBoolean.
                    item.setUseRegionCurrency(parseFlag(readText(parser)));
                    break;
                }
                case "SubsInRed": {
                    item.setSubsInRed(parseBoolean(readText(parser)));
                    break;
                }
                case "ApptStartByBookTime": {
                    item.setApptStartByBookTime(parseBoolean(readText(parser)));
                    break;
                }
                case "ApptDirectConfirm": {
                    item.setApptDirectConfirm(parseBoolean(readText(parser)));
                    break;
                }
                default: {
                    // Unrecognised children go to skipElement so that the loop resumes at the next
                    // sibling.
                    skipElement(parser);
                }
            }
        }

        // Confirms that the loop stopped on the closing Row tag; the parser is left on it for the
        // caller.
        parser.require(XmlPullParser.END_TAG, null, getRowTag());
        return item;
    }
}
