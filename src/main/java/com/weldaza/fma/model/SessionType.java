/*
 * Carries one session type's id, name, description, program name and default length, and every
 * field stays null until it is set. It is Serializable because ScheduleItem writes it into its
 * Parcel with writeSerializable.
 */
package com.weldaza.fma.model;

import java.io.Serializable;

/**
 * A session (appointment) type of the SOAP API.
 */
public class SessionType implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    private String description;
    private String programName;
    private Integer defaultTimeLength;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    /** @return the session's length in minutes */
    public Integer getDefaultTimeLength() {
        // The length is a boxed Integer that may be null, so check it before unboxing or doing
        // minute arithmetic with it.
        return defaultTimeLength;
    }

    public void setDefaultTimeLength(Integer defaultTimeLength) {
        this.defaultTimeLength = defaultTimeLength;
    }
}
