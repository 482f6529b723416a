/*
 * Builds the XML pull parser for the result of reading class schedules. Each parse fills a new
 * GetClassScheduleResponse from its ClassSchedules child, under the root element
 * GetClassSchedulesResult.
 */
package com.weldaza.fma.api.services.mindbody.parser;

import com.weldaza.fma.model.GetClassScheduleResponse;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.ClassScheduleParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the parser of the GetClassSchedulesResult result: its {@code <ClassSchedules>}.
 */
public final class GetClassScheduleResponseParser {

    /**
     * Private, so callers reach this class only through the static factory.
     */
    private GetClassScheduleResponseParser() {
    }

    /**
     * Each call returns a new anonymous parser instance.
     */
    public static BaseResponseParser<GetClassScheduleResponse> create() {
        return new BaseResponseParser<GetClassScheduleResponse>() {
            @Override
            protected GetClassScheduleResponse newResponse() {
                return new GetClassScheduleResponse();
            }

            @Override
            protected boolean readChild(String tag, GetClassScheduleResponse model, XmlPullParser parser) throws Exception {
                if ("ClassSchedules".equals(tag)) {
                    // ClassScheduleParser turns the ClassSchedules child into the list stored on
                    // the model.
                    model.setClassSchedules(ClassScheduleParser.parser().parse(parser));
                    return true;
                }
                // Any tag other than ClassSchedules gets false and is not read here.
                return false;
            }

            @Override
            public String getRootName() {
                return "GetClassSchedulesResult";
            }
        };
    }
}
