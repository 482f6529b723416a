/*
 * Bean for a Perkville member account, filled through setters. isActive turns the free-form status
 * string into a yes/no check, and the numeric fields read zero when never set.
 */
package com.weldaza.fma.model;

import java.io.Serializable;

/**
 * The member's Perkville account: who it is and the points balance. Its {@code status} is "active"
 * once the member is connected to the gym's Perkville program.
 */
public class PKVEntity implements Serializable {

    /**
     * One constant holds the status value that isActive compares against.
     */
    private static final String STATUS_ACTIVE = "active";

    private String status;
    private String firstName;
    private String lastName;
    /**
     * userId, lastLocation and balance are primitives, so a missing value reads as 0, not null,
     * and a zero balance cannot be told from an unset one.
     */
    private int userId;
    private int lastLocation;
    private int balance;
    private String email;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isActive() {
        // Calling equalsIgnoreCase on the constant makes a null status give false instead of
        // throwing. "ACTIVE" and "Active" also count as active.
        return STATUS_ACTIVE.equalsIgnoreCase(status);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(int lastLocation) {
        this.lastLocation = lastLocation;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
