/*
 * Turns one location element into a Location model, field by field. parser() wraps the shared
 * instance in an ElementParser to read whole lists. getInstance() gives the same instance for a
 * single nested element, as ScheduleItemParser uses it for Location.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.Location;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a {@code <Location>} element.
 */
public class LocationParser extends BaseXmlParser<Location> {

    private static final LocationParser INSTANCE = new LocationParser();

    public static ElementParser<Location> parser() {
        return new ElementParser<>(INSTANCE);
    }

    public static LocationParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Location parse(XmlPullParser parser) throws Exception {
        // The start tag may have any name. Its name is kept so the closing require checks the same
        // element, which lets this code read items of any list.
        parser.require(XmlPullParser.START_TAG, null, null);
        final String elementName = parser.getName();
        final Location location = new Location();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    // ID and SiteID go through parseInteger, and Latitude and Longitude through
                    // parseDouble. The other fields are stored as read text.
                    location.setId(parseInteger(readText(parser)));
                    break;
                case "SiteID":
                    location.setSiteId(parseInteger(readText(parser)));
                    break;
                case "Name":
                    location.setName(readText(parser));
                    break;
                case "Address":
                    location.setAddress(readText(parser));
                    break;
                case "City":
                    location.setCity(readText(parser));
                    break;
                case "StateProvCode":
                    location.setStateProvCode(readText(parser));
                    break;
                case "PostalCode":
                    location.setPostalCode(readText(parser));
                    break;
                case "Phone":
                    location.setPhone(readText(parser));
                    break;
                case "Latitude":
                    location.setLatitude(parseDouble(readText(parser)));
                    break;
                case "Longitude":
                    location.setLongitude(parseDouble(readText(parser)));
                    break;
                // Unknown children are skipped whole, so the loop stays at child level. A repeated
                // child calls its setter again.
                default:
                    skipElement(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, elementName);
        return location;
    }
}
