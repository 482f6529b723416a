package com.weldaza.fma.soap.parsers;

import android.util.Xml;

import com.weldaza.fma.model.BaseMindBodyResponse;

import org.xmlpull.v1.XmlPullParser;

import java.io.Reader;

/**
 * Reads a SOAP envelope: finds the result element of {@code parser} inside the body and reads it.
 */
public final class ResponseParser {

    private ResponseParser() {
    }

    /**
     * @return the result, or null when the envelope holds no result element
     */
    public static <R extends BaseMindBodyResponse> R parse(Reader reader, Class<R> responseType,
                                                           BaseResponseParser<R> parser) throws Exception {
        XmlPullParser xmlParser = Xml.newPullParser();
        // With namespaces on, getName returns the local name without its prefix, so the root name
        // matches whatever prefix the envelope uses.
        xmlParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        xmlParser.setInput(reader);

        int event = xmlParser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            // The first start tag with the root name anywhere in the document is taken, and the
            // rest of the stream is left unread.
            if (event == XmlPullParser.START_TAG && parser.getRootName().equals(xmlParser.getName())) {
                // The cast throws ClassCastException if the parser yields a different type.
                return responseType.cast(parser.parse(xmlParser));
            }
            event = xmlParser.next();
        }
        return null;
    }
}
