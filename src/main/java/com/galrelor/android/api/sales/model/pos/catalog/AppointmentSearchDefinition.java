/*
 * Collects an appointment's start, end, staff, location and session type through setters alone,
 * with no getters present.
 */
package com.galrelor.android.api.sales.model.pos.catalog;

/**
 * The appointment whose pricing options the Sales API's appointment feed is asked for.
 */
public class AppointmentSearchDefinition {

    private String start;
    private String end;
    /**
     * Boxed types keep each field null until its setter runs, so an unset value stays distinct
     * from zero even though the setters take primitives.
     */
    private Integer staffId;
    private Long locationId;
    private Long sessionTypeId;

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public void setSessionTypeId(long sessionTypeId) {
        this.sessionTypeId = sessionTypeId;
    }
}
