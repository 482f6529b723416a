/*
 * Describes one booked class or appointment of the client and can be passed in a Parcel. Dates are
 * written as epoch milliseconds, with Long.MIN_VALUE standing for null; the nullable appointment
 * id and signed-in flag go through writeValue so that their nulls survive. Equality and the hash
 * depend on the id alone. isVisitTimeTBD recognises visits whose time is not set.
 */
package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

/**
 * A visit (booked class or appointment) of the client, as the SOAP API describes it.
 */
public class Visit implements Parcelable {

    private long id;
    private String name;
    private Date startDateTime;
    private Date endDateTime;
    private Location location;
    private Long appointmentID;
    private Boolean signedIn;

    public Visit() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; any mismatch misreads every
     * field after it.
     */
    protected Visit(Parcel in) {
        id = in.readLong();
        name = in.readString();
        long start = in.readLong();
        // Long.MIN_VALUE is the marker writeToParcel uses for a missing date, so it becomes null
        // again here.
        startDateTime = start == Long.MIN_VALUE ? null : new Date(start);
        long end = in.readLong();
        endDateTime = end == Long.MIN_VALUE ? null : new Date(end);
        location = in.readParcelable(Location.class.getClassLoader());
        appointmentID = (Long) in.readValue(Long.class.getClassLoader());
        signedIn = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<Visit> CREATOR = new Creator<Visit>() {
        @Override
        public Visit createFromParcel(Parcel in) {
            return new Visit(in);
        }

        @Override
        public Visit[] newArray(int size) {
            return new Visit[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(startDateTime == null ? Long.MIN_VALUE : startDateTime.getTime());
        dest.writeLong(endDateTime == null ? Long.MIN_VALUE : endDateTime.getTime());
        dest.writeParcelable(location, flags);
        dest.writeValue(appointmentID);
        dest.writeValue(signedIn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Visits are the same visit when their ids are: each parse, JSON copy or parcel of one gives a new object. */
    @Override
    public boolean equals(Object o) {
        // Name, times, location and signed-in state are ignored, so contains or remove on a list
        // finds a changed copy of the same visit.
        return o instanceof Visit && id == ((Visit) o).id;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which keeps the hash consistent with equals.
        return Long.hashCode(id);
    }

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

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Long getAppointmentID() {
        return appointmentID;
    }

    public void setAppointmentID(Long appointmentID) {
        this.appointmentID = appointmentID;
    }

    public Boolean getSignedIn() {
        return signedIn;
    }

    public void setSignedIn(Boolean signedIn) {
        this.signedIn = signedIn;
    }

    /**
     * @return true when the visit has no set time: the schedule gives it the same start and end
     * at midnight
     */
    public boolean isVisitTimeTBD() {
        // A missing time, or a start different from the end, means the visit has a real time slot.
        if (startDateTime == null || endDateTime == null || !startDateTime.equals(endDateTime)) {
            return false;
        }
        // Calendar.getInstance uses the device's default zone, so the midnight test is in local
        // time; start and end both at 00:00 local give true, while both at 00:30 give false.
        Calendar start = Calendar.getInstance();
        start.setTime(startDateTime);
        return start.get(Calendar.HOUR_OF_DAY) == 0 && start.get(Calendar.MINUTE) == 0;
    }
}
