/*
 * Maps two external model objects to local ones: a staff member becomes a domain Staff, and a
 * class becomes a CalendarEvent spanning the class's start and end. A missing id becomes 0 in both
 * cases.
 */
package com.galrelor.connect.utils;

import com.galrelor.domain.Staff;
import com.weldaza.fma.core.data.calendar.model.CalendarEvent;
import com.weldaza.fma.model.ClassData;

import java.util.TimeZone;

/**
 * Converts the SOAP API's staff members to the domain's, and its classes to events of the device's calendar.
 */
public final class StaffConverter {

    private StaffConverter() {
    }

    public static Staff convert(com.weldaza.fma.model.Staff staff) {
        return new Staff(staff.getId() != null ? staff.getId() : 0L, staff.getName());
    }

    public static CalendarEvent convert(ClassData classData) {
        String name = classData.getClassDescription() != null ? classData.getClassDescription().getName() : "";
        // A missing description or name gives an empty title. The start and end dates must be set.
        // The event takes the device's default time zone id.
        return new CalendarEvent(classData.getId() != null ? classData.getId() : 0L, name != null ? name : "", "", "",
                classData.getStartDateTime().getTime(), classData.getEndDateTime().getTime(),
                TimeZone.getDefault().getID(), false);
    }
}
