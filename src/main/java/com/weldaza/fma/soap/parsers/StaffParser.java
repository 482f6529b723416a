/*
 * Turns one staff element, under any tag name, into a Staff model holding its ID and Name; other
 * children are skipped whole.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.Staff;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a {@code <Staff>} element.
 */
public class StaffParser extends BaseXmlParser<Staff> {

    private static final StaffParser INSTANCE = new StaffParser();

    public static ElementParser<Staff> parser() {
        return new ElementParser<>(INSTANCE);
    }

    @Override
    public Staff parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, null);
        // Any name is accepted, so StaffMembers items and the Staff child of a schedule item are
        // both read here. The closing require checks the same name.
        final String elementName = parser.getName();
        final Staff staff = new Staff();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    // ID goes through parseLong, not parseInteger as the other models' IDs do.
                    staff.setId(parseLong(readText(parser)));
                    break;
                case "Name":
                    staff.setName(readText(parser));
                    break;
                default:
                    skipElement(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, elementName);
        return staff;
    }
}
