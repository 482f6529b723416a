/*
 * Holds one instructor that can be serialized and offered as a choice in a multiple-choice dialog
 * through getName; its identity is the id alone.
 */
package com.galrelor.domain;

import com.weldaza.fma.views.fragments.dialogs.MultipleChoiceDialog;

import java.io.Serializable;

/**
 * A staff member (instructor) of the Connect REST API.
 */
public class Staff implements Serializable, MultipleChoiceDialog.SelectableItem {

    private long id;
    private String name;
    private String firstName;
    private String lastName;
    private String imageUrl;
    private String bio;
    private boolean isAssistant;

    public Staff() {
    }

    public Staff(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBio() {
        return bio;
    }

    public boolean isAssistant() {
        return isAssistant;
    }

    /**
     * Joins the name parts that are present with a space and trims the result, so first "Ana" with
     * a null last name gives "Ana"; it falls back to name, which may be null, only when both parts
     * are null.
     */
    public String getFullName() {
        if (firstName == null && lastName == null) {
            return name;
        }
        return ((firstName != null ? firstName : "") + " " + (lastName != null ? lastName : "")).trim();
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids only, so two instances made with the no-argument constructor (id 0) are
        // equal.
        return o instanceof Staff && ((Staff) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
