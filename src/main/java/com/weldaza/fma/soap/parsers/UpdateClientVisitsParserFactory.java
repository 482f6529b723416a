/*
 * Builds the response parser for the UpdateClientVisitsResult root. The Visits element goes to an
 * ElementParser built around VisitParser's shared instance, its result is stored with setVisits,
 * and readChild returns false for every other tag.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.UpdateClientVisitsResponse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the UpdateClientVisitsResult result.
 */
public final class UpdateClientVisitsParserFactory {

    private UpdateClientVisitsParserFactory() {
    }

    public static BaseResponseParser<UpdateClientVisitsResponse> create() {
        return new BaseResponseParser<UpdateClientVisitsResponse>() {
            @Override
            protected UpdateClientVisitsResponse newResponse() {
                return new UpdateClientVisitsResponse();
            }

            @Override
            protected boolean readChild(String tag, UpdateClientVisitsResponse model, XmlPullParser parser) throws Exception {
                if ("Visits".equals(tag)) {
                    // VisitParser keeps no fields of its own, so its one shared instance can serve
                    // every response.
                    model.setVisits(VisitParser.parser().parse(parser));
                    return true;
                }
                return false;
            }

            @Override
            public String getRootName() {
                return "UpdateClientVisitsResult";
            }
        };
    }
}
