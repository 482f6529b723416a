/*
 * Turns one session type element into a SessionType model: ID and DefaultTimeLength through
 * parseInteger, the rest as text, and other children skipped. Any start tag name is accepted, so
 * the same code reads Row items of the session types function and the nested SessionType of a
 * schedule item.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.SessionType;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a session type row ({@code <Row>}) of the session types function.
 */
public class SessionTypeParser extends BaseXmlParser<SessionType> {

    private static final SessionTypeParser INSTANCE = new SessionTypeParser();

    public static ElementParser<SessionType> parser() {
        return new ElementParser<>(INSTANCE);
    }

    @Override
    public SessionType parse(XmlPullParser parser) throws Exception {
        // The loop ends on the first end tag at child level, which must be the element named here,
        // or the closing require throws.
        parser.require(XmlPullParser.START_TAG, null, null);
        final String elementName = parser.getName();
        final SessionType sessionType = new SessionType();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    sessionType.setId(parseInteger(readText(parser)));
                    break;
                case "Name":
                    sessionType.setName(readText(parser));
                    break;
                case "Description":
                    sessionType.setDescription(readText(parser));
                    break;
                case "DefaultTimeLength":
                    sessionType.setDefaultTimeLength(parseInteger(readText(parser)));
                    break;
                case "ProgramName":
                    sessionType.setProgramName(readText(parser));
                    break;
                default:
                    skipElement(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, elementName);
        return sessionType;
    }
}
