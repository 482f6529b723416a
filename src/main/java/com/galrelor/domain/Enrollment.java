package com.galrelor.domain;

/**
 * An enrollment (workshop / course) of the Connect REST API.
 */
public class Enrollment {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
