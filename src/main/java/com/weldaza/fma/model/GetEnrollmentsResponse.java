/*
 * Carries the enrollment schedules returned by the service and gives access to the shared
 * comparator that orders them by start date, then start time, with undated entries last.
 */
package com.weldaza.fma.model;

import java.util.Comparator;
import java.util.List;

public class GetEnrollmentsResponse extends BaseMindBodyResponse {

    private List<ClassSchedule> enrollments;

    public static Comparator<ClassSchedule> getClassScheduleByDate() {
        // Returns the singleton rather than a new object, so every caller gets the same stateless
        // comparator.
        return ClassScheduleComparator.INSTANCE;
    }

    /**
     * @return the enrollments
     */
    public List<ClassSchedule> getEnrollments() {
        return enrollments;
    }

    /**
     * @param enrollments
     *            the enrollments to set
     */
    public void setEnrollments(final List<ClassSchedule> enrollments) {
        // Keeps the passed list reference itself, so later changes to that list show through
        // getEnrollments.
        this.enrollments = enrollments;
    }


    @Override
    public String toString() {
        return "AddClientsToEnrollmentsResponse [enrollments=" + enrollments + ", getStatus()=" + getStatus()
                + ", getMessage()=" + getMessage() + ", getXmlDetail()=" + getXmlDetail()
                + ", getResultCount()=" + getResultCount() + ", getCurrentPageIndex()=" + getCurrentPageIndex()
                + ", getTotalPageCount()=" + getTotalPageCount() + ", isSuccess()=" + isSuccess()
                + "]";
    }

}
