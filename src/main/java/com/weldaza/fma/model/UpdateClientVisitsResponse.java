package com.weldaza.fma.model;

import java.util.List;

/**
 * The result of UpdateClientVisits: the updated visits.
 */
public class UpdateClientVisitsResponse extends BaseMindBodyResponse {

    /**
     * Null until set; nothing here turns a missing list into an empty one.
     */
    private List<Visit> visits;

    public List<Visit> getVisits() {
        return visits;
    }

    public void setVisits(List<Visit> visits) {
        this.visits = visits;
    }
}
