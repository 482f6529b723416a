/*
 * Serializable bean for one inbox push message: its id, read flag, text, location and creation
 * date.
 */
package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A push message the gym sent, as the notifications inbox lists it.
 */
public class GCMMessage implements Serializable {

    /**
     * Fixed serialization version for stored copies.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    /**
     * Starts false, so a message counts as unread until setRead(true).
     */
    private boolean read;
    private String text;
    private String location;
    /**
     * Null until set, so code that sorts or formats it must allow for null.
     */
    private Date dateCreated;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }
}
