package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.ClassData;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a {@code <Class>} element: a class of GetClasses, or a class of AddClientsToClasses with
 * the action and messages of the booking and of its clients.
 */
public class ClassDataParser extends BaseXmlParser<ClassData> {

    /**
     * Decides whether parse returns classes that are not available.
     */
    private final boolean includeInactive;

    public ClassDataParser(boolean includeInactive) {
        this.includeInactive = includeInactive;
    }

    /**
     * @param includeInactive whether the classes the API marks unavailable are kept
     */
    public static ElementParser<ClassData> parser(boolean includeInactive) {
        return new ElementParser<>(new ClassDataParser(includeInactive));
    }

    /**
     * @return the class, or null when it is unavailable and unavailable classes are not kept
     */
    @Override
    public ClassData parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Class");
        final ClassData classData = new ClassData();
        // A class without an IsAvailable element counts as available.
        boolean available = true;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    classData.setId(parseInteger(readText(parser)));
                    break;
                case "ClassScheduleID":
                    classData.setClassScheduleId(parseInteger(readText(parser)));
                    break;
                case "StartDateTime":
                    classData.setStartDateTime(parseDateTime(readText(parser)));
                    break;
                case "EndDateTime":
                    classData.setEndDateTime(parseDateTime(readText(parser)));
                    break;
                case "IsAvailable":
                    available = parseBoolean(readText(parser));
                    break;
                case "ClassDescription":
                    classData.setClassDescription(ClassScheduleParser.parseClassDescription(parser));
                    break;
                case "Action":
                    // Only the exact text "Failed" marks the action failed.
                    classData.setActionFailed("Failed".equals(readText(parser)));
                    break;
                case "Messages":
                    classData.setMessages(StringParser.parser().parse(parser));
                    break;
                case "Clients":
                    classData.setClients(ClientListParser.parser().parse(parser));
                    break;
                default:
                    skipElement(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "Class");
        // The whole element is read either way, so the parser ends on the end tag even when it
        // returns null.
        return available || includeInactive ? classData : null;
    }
}
