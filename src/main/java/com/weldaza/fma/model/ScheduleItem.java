package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A bookable appointment time of the SOAP API: its session type and when it starts and ends.
 */
public class ScheduleItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private SessionType sessionType;
    private Date startDateTime;
    private Date endDateTime;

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

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }
}
