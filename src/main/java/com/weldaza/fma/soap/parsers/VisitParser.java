/*
 * Reads one Visit element into a Visit. Each known child sets one field, Location is delegated to
 * LocationParser, and unknown children are skipped whole. The parser must start on the Visit start
 * tag and is left on its end tag, and require checks both.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.Visit;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a {@code <Visit>} element.
 */
public class VisitParser extends BaseXmlParser<Visit> {

    /**
     * Shared by every call to parser(); parse keeps its state in local variables only, so one
     * instance can be reused across documents.
     */
    private static final VisitParser INSTANCE = new VisitParser();

    public static ElementParser<Visit> parser() {
        return new ElementParser<>(INSTANCE);
    }

    @Override
    public Visit parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Visit");
        final Visit visit = new Visit();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID": {
                    Long id = parseLong(readText(parser));
                    // A null result from parseLong becomes 0 here, whereas AppointmentID below
                    // keeps null.
                    visit.setId(id == null ? 0 : id);
                    break;
                }
                case "Name":
                    visit.setName(readText(parser));
                    break;
                case "StartDateTime":
                    visit.setStartDateTime(parseDateTime(readText(parser)));
                    break;
                case "EndDateTime":
                    visit.setEndDateTime(parseDateTime(readText(parser)));
                    break;
                case "Location":
                    visit.setLocation(LocationParser.getInstance().parse(parser));
                    break;
                case "AppointmentID":
                    visit.setAppointmentID(parseLong(readText(parser)));
                    break;
                case "SignedIn":
                    visit.setSignedIn(parseBoolean(readText(parser)));
                    break;
                default:
                    skipElement(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "Visit");
        return visit;
    }
}
