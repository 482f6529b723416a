/*
 * Builds a ClassSchedule from a schedule element through ClassSchedule.Builder, reading each known
 * child in any order and skipping the rest. Unlike its sibling parsers it accepts any element name
 * on entry and checks the end tag against the name it started with, so one parse serves schedule
 * elements under different tag names. parseClassDescription is package-visible, so ClassDataParser
 * reads a ClassDescription the same way. Day flags and availability become booleans, while dates
 * and times stay the raw text handed to the builder.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.ClassDescription;
import com.weldaza.fma.model.ClassSchedule;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a {@code <ClassSchedule>} element.
 */
public class ClassScheduleParser extends BaseXmlParser<ClassSchedule> {

    /**
     * One shared instance is enough, since parse keeps its state in local variables.
     */
    private static final ClassScheduleParser INSTANCE = new ClassScheduleParser();

    /**
     * Each call wraps the shared instance in a new ElementParser.
     */
    public static ElementParser<ClassSchedule> parser() {
        return new ElementParser<>(INSTANCE);
    }

    @Override
    public ClassSchedule parse(XmlPullParser parser) throws Exception {
        // A null name accepts any start tag; the name read next is kept so the end tag can be
        // checked against it.
        parser.require(XmlPullParser.START_TAG, null, null);
        final String elementName = parser.getName();
        // Values gather in the builder and the model is made once at the end, so a child that
        // never appears leaves that builder field unset.
        final ClassSchedule.Builder builder = new ClassSchedule.Builder();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    // parseInteger gives null for a blank or non-numeric id instead of throwing.
                    builder.setId(parseInteger(readText(parser)));
                    break;
                case "IsAvailable":
                    // parseBoolean counts only "true" in any case or "1" as available; anything
                    // else, blank included, is false.
                    builder.setAvailable(parseBoolean(readText(parser)));
                    break;
                case "ClassDescription":
                    builder.setClassDescription(parseClassDescription(parser));
                    break;
                case "DaySunday":
                    // Each day flag follows the same rule, e.g. "True" and "1" set it while
                    // "False", "0" and an empty text do not.
                    builder.setDaySunday(parseBoolean(readText(parser)));
                    break;
                case "DayMonday":
                    builder.setDayMonday(parseBoolean(readText(parser)));
                    break;
                case "DayTuesday":
                    builder.setDayTuesday(parseBoolean(readText(parser)));
                    break;
                case "DayWednesday":
                    builder.setDayWednesday(parseBoolean(readText(parser)));
                    break;
                case "DayThursday":
                    builder.setDayThursday(parseBoolean(readText(parser)));
                    break;
                case "DayFriday":
                    builder.setDayFriday(parseBoolean(readText(parser)));
                    break;
                case "DaySaturday":
                    builder.setDaySaturday(parseBoolean(readText(parser)));
                    break;
                case "StartDate":
                    // Dates and times are kept as the raw text, not run through parseDateTime, so
                    // their format reaches the builder unchanged.
                    builder.setStartDateString(readText(parser));
                    break;
                case "EndDate":
                    builder.setEndDateString(readText(parser));
                    break;
                case "StartTime":
                    builder.setStartTimeString(readText(parser));
                    break;
                case "EndTime":
                    builder.setEndTimeString(readText(parser));
                    break;
                case "Staff":
                    // A new StaffParser is made per element, while Location uses the shared
                    // LocationParser instance.
                    builder.setStaff(new StaffParser().parse(parser));
                    break;
                case "Location":
                    builder.setLocation(LocationParser.getInstance().parse(parser));
                    break;
                default:
                    // Skips an unknown element with its children, keeping the loop at the
                    // schedule's child level.
                    skipElement(parser);
            }
        }
        // Checks the end tag against the entry name, e.g. a schedule entered on Schedule must end
        // on the Schedule end tag.
        parser.require(XmlPullParser.END_TAG, null, elementName);
        return builder.build();
    }

    /**
     * Expects the parser on the description's start tag without checking its name, so callers must
     * place it there; it reads Name and ID, skips other children, and ends on the description's
     * end tag.
     */
    static ClassDescription parseClassDescription(XmlPullParser parser) throws Exception {
        final ClassDescription description = new ClassDescription();
        // When the children run out nextTag returns the end tag, leaving the parser where the
        // callers' loops expect it.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("Name".equals(parser.getName())) {
                description.setName(readText(parser));
            } else if ("ID".equals(parser.getName())) {
                // A missing ID leaves the field unset, while a blank or non-numeric one sets null.
                description.setId(parseInteger(readText(parser)));
            } else {
                skipElement(parser);
            }
        }
        return description;
    }
}
