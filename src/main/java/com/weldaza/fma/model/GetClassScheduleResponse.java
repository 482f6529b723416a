package com.weldaza.fma.model;

import java.util.List;

/**
 * Responses returned from the GetClassSchedules service.
 */
public class GetClassScheduleResponse extends BaseMindBodyResponse {

    private List<ClassSchedule> classSchedules;

    /**
     * @return the first class schedule of the response, or null when it has none
     */
    public ClassSchedule getClassSchedule() {
        // Any schedules after the first are ignored. A null list and an empty list both give null.
        return classSchedules == null || classSchedules.isEmpty() ? null : classSchedules.get(0);
    }

    public void setClassSchedules(final List<ClassSchedule> classSchedules) {
        this.classSchedules = classSchedules;
    }
}
