/*
 * Builds the response parser for a resources call, found by its GetResourcesResult start tag. Its
 * readChild turns the Resources list into Resource models.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.GetResourcesResponse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the GetResourcesResult result, one {@code <Resource>} a resource.
 */
public final class ResourcesParserFactory {

    private ResourcesParserFactory() {
    }

    public static BaseResponseParser<GetResourcesResponse> create() {
        return new BaseResponseParser<GetResourcesResponse>() {
            @Override
            protected GetResourcesResponse newResponse() {
                return new GetResourcesResponse();
            }

            @Override
            protected boolean readChild(String tag, GetResourcesResponse model, XmlPullParser parser) throws Exception {
                if ("Resources".equals(tag)) {
                    // Reads children up to the Resources end tag, and any child not named Resource
                    // makes ResourceParser throw. Other tags return false without reading.
                    model.setResources(ResourceParser.parser().parse(parser));
                    return true;
                }
                return false;
            }

            @Override
            public String getRootName() {
                return "GetResourcesResult";
            }
        };
    }
}
