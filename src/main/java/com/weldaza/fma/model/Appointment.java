/*
 * Holds one appointment of the SOAP API together with the outcome of saving it: the action string
 * and the server's messages. It travels both as a Parcelable and as a Serializable. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. The nested Builder
 * fills an empty instance through the setters and hands back that same instance.
 */
package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrelor.connect.utils.time.format.ISO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An appointment of the SOAP API: what is booked (session type), with whom (staff), where and when,
 * and the action and messages of AddOrUpdateAppointments.
 */
public class Appointment implements Parcelable, Serializable {

    /**
     * Fixed version for Java serialization; streams written with a different serialVersionUID fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Integer appointmentID;
    private SessionType sessionType;
    private Staff staff;
    private Location location;
    private Date startDateTime;
    private Date endDateTime;
    private String notes;
    private String action;
    /**
     * Starts as an empty list, and setMessages never stores null, so callers can iterate it
     * without a check.
     */
    private List<String> messages = new ArrayList<>();

    public Appointment() {
    }

    protected Appointment(Parcel in) {
        // readValue paired with writeValue keeps a null id null across the parcel.
        appointmentID = (Integer) in.readValue(Integer.class.getClassLoader());
        // Session type and both dates go through Java serialization, while staff and location use
        // their own Parcelable form.
        sessionType = (SessionType) in.readSerializable();
        staff = in.readParcelable(Staff.class.getClassLoader());
        location = in.readParcelable(Location.class.getClassLoader());
        startDateTime = (Date) in.readSerializable();
        endDateTime = (Date) in.readSerializable();
        notes = in.readString();
        action = in.readString();
        // Read last because it is written last; changing the order on either side misreads every
        // later field.
        messages = in.createStringArrayList();
    }

    /**
     * Android looks this field up by name to rebuild appointments from parcels; each call makes a
     * new instance through the Parcel constructor.
     */
    public static final Creator<Appointment> CREATOR = new Creator<Appointment>() {
        @Override
        public Appointment createFromParcel(Parcel in) {
            return new Appointment(in);
        }

        @Override
        public Appointment[] newArray(int size) {
            return new Appointment[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order field for field.
        dest.writeValue(appointmentID);
        dest.writeSerializable(sessionType);
        dest.writeParcelable(staff, flags);
        dest.writeParcelable(location, flags);
        dest.writeSerializable(startDateTime);
        dest.writeSerializable(endDateTime);
        dest.writeString(notes);
        dest.writeString(action);
        dest.writeStringList(messages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getAppointmentID() {
        return appointmentID;
    }

    public void setAppointmentID(Integer appointmentID) {
        this.appointmentID = appointmentID;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Exact, case-sensitive comparison with the stored action; a null action makes both this and
     * isActionNone false.
     */
    public boolean isActionFailed() {
        return "Failed".equals(action);
    }

    public boolean isActionNone() {
        return "None".equals(action);
    }

    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        // A null list is replaced by a new empty one, keeping getMessages non-null.
        this.messages = messages != null ? messages : new ArrayList<>();
    }

    /**
     * Builds the appointment a purchase books once paid.
     */
    public static class Builder {
        /**
         * One instance per builder, and build returns it without copying, so setters called after
         * build change the appointment already returned.
         */
        private final Appointment appointment = new Appointment();

        public Builder setSessionType(SessionType sessionType) {
            appointment.setSessionType(sessionType);
            return this;
        }

        public Builder setStaff(Staff staff) {
            appointment.setStaff(staff);
            return this;
        }

        public Builder setStartDateTimeString(String startDateTime) {
            // The builder sets only the start time. End time, id and action stay unset.
            appointment.setStartDateTime(ISO.parse(startDateTime));
            return this;
        }

        public Builder setNotes(String notes) {
            appointment.setNotes(notes);
            return this;
        }

        public Builder setLocation(Location location) {
            appointment.setLocation(location);
            return this;
        }

        public Appointment build() {
            return appointment;
        }
    }
}
