/*
 * Builds the XML pull parser for the result of adding or updating appointments. Each parse fills a
 * new AddOrUpdateAppointmentsResponse from its Appointments child, under the root element
 * AddOrUpdateAppointmentsResult, and keeps a single appointment from the parsed list.
 */
package com.weldaza.fma.api.services.mindbody.parser;

import com.weldaza.fma.model.AddOrUpdateAppointmentsResponse;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.soap.parsers.AppointmentParser;
import com.weldaza.fma.soap.parsers.BaseResponseParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.List;

/**
 * Creates the parser of the AddOrUpdateAppointmentsResult result: its {@code <Appointments>}, of
 * which the response keeps the first, with the action and messages of the update.
 */
public final class AddOrUpdateAppointmentsResponseParser {

    /**
     * Private, so callers reach this class only through the static factory.
     */
    private AddOrUpdateAppointmentsResponseParser() {
    }

    /**
     * Each call returns a new anonymous parser instance.
     */
    public static BaseResponseParser<AddOrUpdateAppointmentsResponse> create() {
        return new BaseResponseParser<AddOrUpdateAppointmentsResponse>() {
            @Override
            protected AddOrUpdateAppointmentsResponse newResponse() {
                return new AddOrUpdateAppointmentsResponse();
            }

            @Override
            protected boolean readChild(String tag, AddOrUpdateAppointmentsResponse model, XmlPullParser parser) throws Exception {
                if ("Appointments".equals(tag)) {
                    // AppointmentParser reads every listed appointment before one of them is
                    // picked.
                    List<Appointment> appointments = AppointmentParser.parser().parse(parser);
                    // An empty list stores null. With two appointments, index 0 is stored and the
                    // second is dropped.
                    model.setAppointment(appointments.isEmpty() ? null : appointments.get(0));
                    return true;
                }
                // Any tag other than Appointments gets false and is not read here.
                return false;
            }

            @Override
            public String getRootName() {
                return "AddOrUpdateAppointmentsResult";
            }
        };
    }
}
