package com.weldaza.fma.support;

import java.util.Calendar;

/**
 * Calendar helpers of the schedules.
 */
public final class CalendarDialogs {

    private CalendarDialogs() {
    }

    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
