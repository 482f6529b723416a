/*
 * Holds one class occurrence. Its start and end are kept as ISO-8601 text and parsed into
 * ZonedDateTime or Date on every get. Fullness is derived from capacity and registrations, and
 * availability from the cancel flag and the end time. The status code is kept as an int and
 * wrapped in a Status on each read. The visits are transient, so Java serialization of the object
 * leaves them out.
 */
package com.galrelor.domain;

import java.io.Serializable;
import com.weldaza.fma.model.Visit;

import java.time.ZonedDateTime;
import java.util.Date;

/**
 * A class instance of the Connect REST API, as the schedules list it.
 */
public class ClassTypeObject implements Serializable {

    private long id;
    private int classScheduleId;
    private String name;
    private String description;
    /**
     * These are kept as text and parsed anew on each get. ZonedDateTime.parse throws when the text
     * has no offset or zone.
     */
    private String startDateTime;
    private String endDateTime;
    /**
     * isFull treats a capacity of 0 or less as never full.
     */
    private int capacity;
    private int numberRegistered;
    private boolean cancelled;
    private boolean booked;
    private boolean signedIn;
    private boolean waitlisted;
    private boolean waitlistable;
    private int waitlistId;
    private int waitlistPosition;
    private boolean substitute;
    private boolean classTimeTBD;
    private boolean mindbodyLiveStream;
    private String livestreamUrl;
    /**
     * This is the raw status value: getStatus wraps it and setStatus unwraps it, so no Status
     * object is stored.
     */
    private int statusCode;
    private Staff staff;
    private Location location;
    /**
     * Left out when the object is serialized, so a deserialized copy has null visits.
     */
    private transient Visit[] visits;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getDescription() {
        return description;
    }

    public ZonedDateTime getStartDateTime() {
        return startDateTime != null ? ZonedDateTime.parse(startDateTime) : null;
    }

    public ZonedDateTime getEndDateTime() {
        return endDateTime != null ? ZonedDateTime.parse(endDateTime) : null;
    }

    public Date getStartDate() {
        ZonedDateTime start = getStartDateTime();
        // The conversion goes through the instant, so the Date is the same moment whatever zone
        // the text gave.
        return start != null ? Date.from(start.toInstant()) : null;
    }

    public Date getEndDate() {
        ZonedDateTime end = getEndDateTime();
        return end != null ? Date.from(end.toInstant()) : null;
    }

    /**
     * @return the id of the class schedule this class is an instance of (the SOAP API's ClassScheduleID)
     */
    public Integer getClassTypeId() {
        // The int is autoboxed, so the result is never null; an unset schedule id comes back as 0.
        return classScheduleId;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getNumberRegistered() {
        return numberRegistered;
    }

    public void setNumberRegistered(int numberRegistered) {
        this.numberRegistered = numberRegistered;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isBooked() {
        return booked;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public boolean onTheWaitlist() {
        return waitlisted;
    }

    public boolean isWaitlistable() {
        return waitlistable;
    }

    public int getWaitlistID() {
        return waitlistId;
    }

    public int getWaitlistPosition() {
        return waitlistPosition;
    }

    public boolean getSubstitute() {
        return substitute;
    }

    public boolean isClassTimeTBD() {
        return classTimeTBD;
    }

    public boolean isMindbodyLiveStream() {
        return mindbodyLiveStream;
    }

    public String getLivestreamUrl() {
        return livestreamUrl;
    }

    public boolean isFull() {
        // For example, capacity 20 with 20 registered is full, while capacity 0 is never full
        // whatever the count.
        return capacity > 0 && numberRegistered >= capacity;
    }

    public boolean isAvailable() {
        // A class with no end time counts as not ended, so then only the cancel flag decides.
        return !cancelled && !hasClassEnded();
    }

    public boolean hasClassEnded() {
        ZonedDateTime end = getEndDateTime();
        // The end is compared with the current moment on each call, so the result changes over
        // time. isBefore compares instants, so the zones of the two values don't matter.
        return end != null && end.isBefore(ZonedDateTime.now());
    }

    public Status getStatus() {
        // A new Status is made on each call, so changing it can't affect the stored code.
        return new Status(statusCode);
    }

    public void setStatus(Status status) {
        // status must not be null.
        this.statusCode = status.getValue();
    }

    public void setVisits(Visit[] visits) {
        this.visits = visits;
    }

    public Staff getStaff() {
        return staff;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * The booking status code of the class for the user.
     */
    public static class Status implements Serializable {

        private final int value;

        public Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
