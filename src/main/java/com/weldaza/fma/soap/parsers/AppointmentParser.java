/*
 * Turns an Appointment element into an Appointment model, one child tag at a time and in any
 * order. parse must be entered on the element's start tag and leaves the parser on its end tag, so
 * a caller can go on with the next sibling. Text fields go through BaseXmlParser's helpers, while
 * nested Messages, SessionType, Staff and Location elements go to their own parsers; unknown
 * children are skipped whole.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.Appointment;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads an {@code <Appointment>} element of AddOrUpdateAppointments: the appointment with the action
 * and messages of the update.
 */
public class AppointmentParser extends BaseXmlParser<Appointment> {

    /**
     * One shared instance is enough, since parse keeps no state between calls.
     */
    private static final AppointmentParser INSTANCE = new AppointmentParser();

    public static ElementParser<Appointment> parser() {
        // Each call wraps the shared instance in a new ElementParser.
        return new ElementParser<>(INSTANCE);
    }

    @Override
    public Appointment parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Appointment");
        final Appointment appointment = new Appointment();
        // nextTag moves to the next child's start tag, or to the end tag once the children run
        // out, ending the loop; non-whitespace text between children makes it throw.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    // A missing, blank or non-numeric ID gives null, since parseInteger returns
                    // null instead of throwing.
                    appointment.setAppointmentID(parseInteger(readText(parser)));
                    break;
                case "StartDateTime":
                    // Only the first 19 characters are parsed, so a fraction or time zone suffix
                    // is dropped, and a shorter text gives null.
                    appointment.setStartDateTime(parseDateTime(readText(parser)));
                    break;
                case "EndDateTime":
                    appointment.setEndDateTime(parseDateTime(readText(parser)));
                    break;
                case "Notes":
                    appointment.setNotes(readText(parser));
                    break;
                case "Action":
                    appointment.setAction(readText(parser));
                    break;
                case "Messages":
                    // Each nested parser must stop on its own element's end tag, or the next
                    // nextTag would read from inside that element.
                    appointment.setMessages(StringParser.parser().parse(parser));
                    break;
                case "SessionType":
                    appointment.setSessionType(new SessionTypeParser().parse(parser));
                    break;
                case "Staff":
                    appointment.setStaff(new StaffParser().parse(parser));
                    break;
                case "Location":
                    appointment.setLocation(LocationParser.getInstance().parse(parser));
                    break;
                default:
                    // Skips the unknown element with all its children, so the loop stays at the
                    // level of Appointment's children.
                    skipElement(parser);
            }
        }
        // Confirms the loop stopped on the Appointment end tag and not on some other element's.
        parser.require(XmlPullParser.END_TAG, null, "Appointment");
        return appointment;
    }
}
