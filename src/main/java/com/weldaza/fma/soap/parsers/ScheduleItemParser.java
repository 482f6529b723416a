/*
 * Turns one ScheduleItem element into a ScheduleItem model. Its three date-time fields go through
 * parseDateTime, and its three nested objects go through the session type, staff and location
 * parsers, each of which consumes its whole child element. Lists of items are read through
 * parser().
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.ScheduleItem;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a {@code <ScheduleItem>} element of GetBookableItems: a staff member's bookable time of a session type.
 */
public class ScheduleItemParser extends BaseXmlParser<ScheduleItem> {

    private static final ScheduleItemParser INSTANCE = new ScheduleItemParser();

    public static ElementParser<ScheduleItem> parser() {
        return new ElementParser<>(INSTANCE);
    }

    @Override
    public ScheduleItem parse(XmlPullParser parser) throws Exception {
        // Both require calls fix the name ScheduleItem, so any other item name in the list throws.
        parser.require(XmlPullParser.START_TAG, null, "ScheduleItem");
        final ScheduleItem item = new ScheduleItem();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "StartDateTime":
                    item.setStartDateTime(parseDateTime(readText(parser)));
                    break;
                case "EndDateTime":
                    item.setEndDateTime(parseDateTime(readText(parser)));
                    break;
                case "BookableEndDateTime":
                    item.setBookableEndDateTime(parseDateTime(readText(parser)));
                    break;
                case "SessionType":
                    // SessionTypeParser and StaffParser accept any start tag name and close on the
                    // matching end tag, which lets them read the SessionType and Staff children. A
                    // new instance is made per item, while Location uses the shared one.
                    item.setSessionType(new SessionTypeParser().parse(parser));
                    break;
                case "Staff":
                    item.setStaff(new StaffParser().parse(parser));
                    break;
                case "Location":
                    item.setLocation(LocationParser.getInstance().parse(parser));
                    break;
                default:
                    skipElement(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "ScheduleItem");
        return item;
    }
}
