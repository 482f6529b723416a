/*
 * Describes a past class or appointment the user may review, and every field is final once
 * constructed. Identity rests on event id, user id, master location id and type; location name and
 * event date play no part in equals or hashCode, so two events that differ only there count as the
 * same.
 */
package com.weldaza.fma.model.views;

import java.util.Date;

/**
 * A past visit the user is asked to review: the alarm that asks carries it as JSON.
 */
public class ReviewEvent {

    public enum ReviewEventType {
        CLASS,
        APPOINTMENT
    }

    private final long eventId;
    private final long userId;
    private final int masterLocationId;
    private final String locationName;
    private final Date eventDate;
    private final ReviewEventType type;

    public ReviewEvent(long eventId, long userId, int masterLocationId, String locationName, Date eventDate,
                       ReviewEventType type) {
        this.eventId = eventId;
        this.userId = userId;
        this.masterLocationId = masterLocationId;
        this.locationName = locationName;
        this.eventDate = eventDate;
        this.type = type;
    }

    public long getEventId() {
        return eventId;
    }

    public long getUserId() {
        return userId;
    }

    public int getMasterLocationId() {
        return masterLocationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public ReviewEventType getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReviewEvent)) return false;
        ReviewEvent other = (ReviewEvent) o;
        // The enum type is compared with ==, which also treats two null types as equal.
        return eventId == other.eventId && userId == other.userId && masterLocationId == other.masterLocationId
                && type == other.type;
    }

    @Override
    public int hashCode() {
        // Each long is folded by XORing its high 32 bits into its low ones before truncating, so
        // ids above the int range still spread; a null type adds 0.
        int result = (int) (eventId ^ (eventId >>> 32));
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + masterLocationId;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
