package com.weldaza.fma.model;

import java.util.Comparator;
import java.util.List;

/**
 * The result of GetClientSchedule: the client's visits.
 */
public class GetVisitsResponse extends BaseMindBodyResponse {

    private List<Visit> visits;

    public List<Visit> getVisits() {
        return visits;
    }

    public void setVisits(List<Visit> visits) {
        this.visits = visits;
    }

    /**
     * @return a comparator that puts the earlier visits first (visits without a start last)
     */
    public static Comparator<Visit> getVisitComparatorByDate() {
        // Only null start times are handled. A null Visit in the list throws NullPointerException.
        return (first, second) -> {
            if (first.getStartDateTime() == null) {
                // Two visits without a start compare equal, so a stable sort such as List.sort
                // keeps their order.
                return second.getStartDateTime() == null ? 0 : 1;
            }
            if (second.getStartDateTime() == null) {
                return -1;
            }
            return first.getStartDateTime().compareTo(second.getStartDateTime());
        };
    }
}
