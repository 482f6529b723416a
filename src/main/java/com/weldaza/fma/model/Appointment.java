package com.weldaza.fma.model;

import java.io.Serializable;

/**
 * An appointment of the SOAP API: what is booked (session type) and with whom (staff).
 */
public class Appointment implements Serializable {

    private static final long serialVersionUID = 1L;

    private SessionType sessionType;
    private Staff staff;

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
}
