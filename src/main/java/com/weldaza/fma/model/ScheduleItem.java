/*
 * Holds one bookable appointment time so it can be passed between Android components, either in a
 * Parcel or through Java serialization. The parcel constructor reads fields in the same order that
 * writeToParcel writes them: the session type and the three dates go through writeSerializable,
 * then staff and location go as Parcelables. getBookableEndDateTime falls back to the end time
 * when no bookable end is set. The two local getters turn the stored instants into wall-clock
 * times in the device's current default zone.
 */
package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

/**
 * A bookable appointment time of the SOAP API: its session type, with whom and where, when it starts
 * and ends, and until when a start can be booked.
 */
public class ScheduleItem implements Parcelable, Serializable {

    /**
     * Fixing the version at 1 keeps serialization's compatibility check tied to this number rather
     * than one computed from the class's shape.
     */
    private static final long serialVersionUID = 1L;

    private SessionType sessionType;
    private Date startDateTime;
    private Date endDateTime;
    private Date bookableEndDateTime;
    private Staff staff;
    private Location location;

    public ScheduleItem() {
    }

    /**
     * Reads the six values in exactly the order writeToParcel writes them; changing the order or
     * adding a field on only one side shifts every later read. Passing the Staff and Location
     * class loaders lets readParcelable find their CREATORs.
     */
    protected ScheduleItem(Parcel in) {
        sessionType = (SessionType) in.readSerializable();
        startDateTime = (Date) in.readSerializable();
        endDateTime = (Date) in.readSerializable();
        bookableEndDateTime = (Date) in.readSerializable();
        staff = in.readParcelable(Staff.class.getClassLoader());
        location = in.readParcelable(Location.class.getClassLoader());
    }

    public static final Creator<ScheduleItem> CREATOR = new Creator<ScheduleItem>() {
        @Override
        public ScheduleItem createFromParcel(Parcel in) {
            return new ScheduleItem(in);
        }

        @Override
        public ScheduleItem[] newArray(int size) {
            return new ScheduleItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(sessionType);
        dest.writeSerializable(startDateTime);
        dest.writeSerializable(endDateTime);
        dest.writeSerializable(bookableEndDateTime);
        dest.writeParcelable(staff, flags);
        dest.writeParcelable(location, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    /** The start in this device's time zone, for ordering; null without one. */
    public java.time.LocalDateTime getLocalStartDateTime() {
        // Uses the device's default zone at call time, so the result moves when that zone changes;
        // for example, an instant of 09:00 UTC reads as 11:00 on a device set to UTC+2.
        return startDateTime != null ? java.time.LocalDateTime.ofInstant(startDateTime.toInstant(), java.time.ZoneId.systemDefault()) : null;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public Date getBookableEndDateTime() {
        // When no bookable end was set, the end time serves as the booking limit; the result is
        // null only when both are null.
        return bookableEndDateTime != null ? bookableEndDateTime : endDateTime;
    }

    public void setBookableEndDateTime(Date bookableEndDateTime) {
        this.bookableEndDateTime = bookableEndDateTime;
    }

    public Staff getStaff() {
        return staff;
    }

    public void setStaff(Staff staff) {
        this.staff = staff;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /** The end in this device's time zone; null without one. */
    public java.time.LocalDateTime getLocalEndDateTime() {
        return endDateTime != null ? java.time.LocalDateTime.ofInstant(endDateTime.toInstant(), java.time.ZoneId.systemDefault()) : null;
    }
}
