package com.weldaza.fma.soap.parsers;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the text of a {@code <string>} element of a string array.
 */
public class StringParser extends BaseXmlParser<String> {

    private static final StringParser INSTANCE = new StringParser();

    public static ElementParser<String> parser() {
        return new ElementParser<>(INSTANCE);
    }

    @Override
    public String parse(XmlPullParser parser) throws Exception {
        // Only string items are accepted, so an array holding any other element name throws.
        parser.require(XmlPullParser.START_TAG, null, "string");
        return readText(parser);
    }
}
