/*
 * Builds the XML pull parser for the result of reading bookable items. Each parse fills a new
 * GetBookableItemsResponse from its ScheduleItems child, under the root element
 * GetBookableItemsResult.
 */
package com.weldaza.fma.api.services.mindbody.parser;

import com.weldaza.fma.model.GetBookableItemsResponse;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.ScheduleItemParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the GetBookableItemsResult result: its {@code <ScheduleItems>}, one {@code <ScheduleItem>}
 * a staff member's bookable time.
 */
public final class GetBookableItemsResponseParser {

    /**
     * Private, so callers reach this class only through the static factory.
     */
    private GetBookableItemsResponseParser() {
    }

    /**
     * Each call returns a new anonymous parser instance.
     */
    public static BaseResponseParser<GetBookableItemsResponse> create() {
        return new BaseResponseParser<GetBookableItemsResponse>() {
            @Override
            protected GetBookableItemsResponse newResponse() {
                return new GetBookableItemsResponse();
            }

            @Override
            protected boolean readChild(String tag, GetBookableItemsResponse model, XmlPullParser parser) throws Exception {
                if ("ScheduleItems".equals(tag)) {
                    // ScheduleItemParser turns the ScheduleItems child into the list stored on the
                    // model.
                    model.setScheduleItems(ScheduleItemParser.parser().parse(parser));
                    return true;
                }
                // Any tag other than ScheduleItems gets false and is not read here.
                return false;
            }

            @Override
            public String getRootName() {
                return "GetBookableItemsResult";
            }
        };
    }
}
