package com.weldaza.fma.soap.parsers;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads one XML element into a {@code T}. {@link #parse(XmlPullParser)} starts on the element's
 * start tag and ends on its end tag.
 */
public abstract class BaseXmlParser<T> {

    public abstract T parse(XmlPullParser parser) throws Exception;

    /**
     * Reads the text of the current element and moves to its end tag.
     */
    protected static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Fails when the element has child elements rather than only text.
        return parser.nextText();
    }

    /**
     * Skips the current element with all its children.
     */
    protected static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        int depth = 1;
        // Depth counts open tags from the current one, e.g. <a><b/></a> goes 1, 2, 1, 0 and stops
        // on </a>.
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                // Stops at the document's end, so truncated input cannot loop forever.
                case XmlPullParser.END_DOCUMENT:
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Only "true" in any case, or "1", counts as true; null and anything else give false.
     */
    protected static boolean parseBoolean(String text) {
        return text != null && ("true".equalsIgnoreCase(text.trim()) || "1".equals(text.trim()));
    }

    /**
     * @return the number of a numeric flag, or null when the text is not a number
     */
    protected static Integer parseFlag(String text) {
        return parseInteger(text);
    }

    protected static Integer parseInteger(String text) {
        try {
            // Surrounding whitespace is ignored; null, blank or out-of-range text gives null.
            return text == null || text.trim().isEmpty() ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    protected static Long parseLong(String text) {
        try {
            return text == null || text.trim().isEmpty() ? null : Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    protected static Double parseDouble(String text) {
        try {
            return text == null || text.trim().isEmpty() ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * @return the local date and time of an xs:dateTime text such as 2024-05-01T10:00:00, or null
     */
    protected static Date parseDateTime(String text) {
        // Shorter text cannot hold all the fields of the pattern.
        if (text == null || text.trim().length() < 19) {
            return null;
        }
        try {
            // Only the first 19 characters are read, so fractional seconds and an offset are
            // dropped. E.g. "2024-05-01T10:00:00.5-07:00" reads as 10:00:00 in the device's time
            // zone. A new format is made each call because SimpleDateFormat is not thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(text.trim().substring(0, 19));
        } catch (ParseException e) {
            return null;
        }
    }
}
