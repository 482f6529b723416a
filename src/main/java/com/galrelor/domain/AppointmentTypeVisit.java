package com.galrelor.domain;

/**
 * An appointment type (session type) of the Connect REST API.
 */
public class AppointmentTypeVisit {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
