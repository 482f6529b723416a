package com.galrelor.domain;

import java.time.ZonedDateTime;

/**
 * An appointment visit of the Connect REST API: its appointment (session) type, time, staff member, location and
 * cancel state (the ordinal of a {@link VisitCancelStatus}).
 */
public class AppointmentTypeVisit {

    private long id;
    private int appointmentTypeId;
    private String name;
    private String startDateTime;
    private String endDateTime;
    private Staff staff;
    private Location location;
    private int isCancellable;

    public long getId() {
        return id;
    }

    public int getAppointmentTypeId() {
        return appointmentTypeId;
    }

    public String getName() {
        return name;
    }

    public ZonedDateTime getStartDateTime() {
        // Parsed on every call; the text must carry a zone or offset, or ZonedDateTime.parse
        // throws. getEndDateTime follows the same rule.
        return startDateTime != null ? ZonedDateTime.parse(startDateTime) : null;
    }

    public ZonedDateTime getEndDateTime() {
        return endDateTime != null ? ZonedDateTime.parse(endDateTime) : null;
    }

    public Staff getStaff() {
        return staff;
    }

    public Location getLocation() {
        return location;
    }

    public int getIsCancellable() {
        return isCancellable;
    }
}
