package com.galrelor.domain;

/**
 * A review the user wrote about a visit.
 */
public class Rating {

    private long id;
    private long visitId;

    public long getId() {
        return id;
    }

    public long getVisitId() {
        return visitId;
    }
}
