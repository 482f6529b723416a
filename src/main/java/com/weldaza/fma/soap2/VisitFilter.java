package com.weldaza.fma.soap2;

import com.weldaza.fma.model.Visit;

import java.util.Date;

/**
 * Tells which visits of a client schedule are left out of the check-in reminders.
 */
public final class VisitFilter {

    private VisitFilter() {
    }

    /**
     * @return true when the visit has no set time or is already over
     */
    public static boolean isFiltered(Visit visit) {
        // No start, or a time still to be decided: there is nothing to remind about.
        if (visit.getStartDateTime() == null || visit.isVisitTimeTBD()) {
            return true;
        }
        // A visit with no end counts as over once its start passes; one ending exactly now is
        // kept.
        Date end = visit.getEndDateTime() != null ? visit.getEndDateTime() : visit.getStartDateTime();
        return end.before(new Date());
    }
}
