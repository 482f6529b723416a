/*
 * Turns one dateTime element into a Time holding the element's text parsed as a date-time; a
 * single shared instance is wrapped in a new ElementParser on each call to parser().
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.Time;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a {@code <dateTime>} element of GetActiveSessionTimes' times.
 */
public class TimeParser extends BaseXmlParser<Time> {

    private static final TimeParser INSTANCE = new TimeParser();

    public static ElementParser<Time> parser() {
        return new ElementParser<>(INSTANCE);
    }

    @Override
    public Time parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "dateTime");
        final Time time = new Time();
        time.setDateTime(parseDateTime(readText(parser)));
        return time;
    }
}
