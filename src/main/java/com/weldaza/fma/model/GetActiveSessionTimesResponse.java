/*
 * Holds the Time list of the answer on top of the shared MindBody response fields.
 */
package com.weldaza.fma.model;

import java.util.ArrayList;
import java.util.List;

public class GetActiveSessionTimesResponse extends BaseMindBodyResponse {

    /**
     * Starts empty, so getTimes is null only after setTimes(null).
     */
    private List<Time> times = new ArrayList<>();

    public List<Time> getTimes() {
        return times;
    }

    public void setTimes(final List<Time> times) {
        this.times = times;
    }
}
