package com.weldaza.fma.soap.parsers;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the children of a list element ({@code <Locations><Location/>...</Locations>}) with one
 * item parser. Starts on the list's start tag and ends on its end tag.
 */
public class ElementParser<T> {

    private final BaseXmlParser<T> itemParser;

    public ElementParser(BaseXmlParser<T> itemParser) {
        this.itemParser = itemParser;
    }

    /**
     * Stops at the first end tag nextTag meets, which is the list's own. Items that come back null
     * are dropped, and an empty list is returned rather than null.
     */
    public List<T> parse(XmlPullParser parser) throws Exception {
        List<T> items = new ArrayList<>();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            T item = itemParser.parse(parser);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
}
