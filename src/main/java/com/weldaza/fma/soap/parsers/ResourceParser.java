/*
 * Turns one Resource element into a Resource model with its ID, read through parseInteger, and its
 * Name. Other children are skipped whole.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.Resource;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a {@code <Resource>} element of GetResources.
 */
public class ResourceParser extends BaseXmlParser<Resource> {

    private static final ResourceParser INSTANCE = new ResourceParser();

    public static ElementParser<Resource> parser() {
        return new ElementParser<>(INSTANCE);
    }

    @Override
    public Resource parse(XmlPullParser parser) throws Exception {
        // The element name is fixed here, unlike in LocationParser: both require calls throw
        // unless the item is named Resource. A resource list must therefore hold only Resource
        // elements.
        parser.require(XmlPullParser.START_TAG, null, "Resource");
        final Resource resource = new Resource();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    resource.setId(parseInteger(readText(parser)));
                    break;
                case "Name":
                    resource.setName(readText(parser));
                    break;
                default:
                    skipElement(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "Resource");
        return resource;
    }
}
