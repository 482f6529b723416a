/*
 * Orders class schedules by start date and then by start time, with the date compared first and
 * the time only consulted when two dates are equal. Schedules without a start date sort after all
 * dated ones, and a shared stateless instance is exposed so callers never construct their own.
 */
package com.weldaza.fma.model;

import java.time.LocalDate;
import java.time.LocalTime;

import java.util.Comparator;

public final class ClassScheduleComparator implements Comparator<ClassSchedule> {

    /**
     * Static instance of ClassScheduleComparator
     */
    public static final ClassScheduleComparator INSTANCE = new ClassScheduleComparator();

    /**
     * Private so that INSTANCE is the only comparator of this type.
     */
    private ClassScheduleComparator() {

    }

    @Override
    public int compare(final ClassSchedule lhs, final ClassSchedule rhs) {
        LocalDate lhDate = lhs.getLocalStartDate();
        LocalDate rhDate = rhs.getLocalStartDate();
        LocalTime lhTime = lhs.getLocalStartTime();
        LocalTime rhTime = rhs.getLocalStartTime();

        // Two schedules without dates count as equal; if only one lacks a date, it goes last.
        if (lhDate == null && rhDate == null) {
            return 0;
        }
        else if (lhDate == null) {
            return 1;
        }
        else if (rhDate == null) {
            return -1;
        }
        else if (lhDate.compareTo(rhDate) == 0) {
            // On the same date, a left-hand schedule with no start time sorts after the right-hand
            // one, so 09:00 comes before 10:30 and both come before an untimed entry.
            if (lhTime == null) {
                return 1;
            }
            else if (rhTime == null) {
                return -1;
            }
            else {
                return lhTime.compareTo(rhTime);
            }
        }
        else {
            return lhDate.compareTo(rhDate);
        }
    }
}
