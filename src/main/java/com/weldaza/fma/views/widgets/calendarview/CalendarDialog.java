/*
 * Shows a single calendar view in a dialog, opened at the given date; picking a day reports it to
 * the listener and closes the dialog.
 */
package com.weldaza.fma.views.widgets.calendarview;

import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

/**
 * A dialog that picks a day on a month calendar and hands it to its listener.
 */
public class CalendarDialog extends Dialog {

    public interface DateSetListener {

        void onDateSet(CalendarView view, int year, int month, int dayOfMonth);
    }

    private final CalendarView calendarView;

    public CalendarDialog(Context context, DateSetListener listener, int year, int month, int dayOfMonth) {
        super(context);
        calendarView = new CalendarView(context);
        // The date is applied before the change listener is set, so the initial date does not
        // trigger it.
        setDate(year, month, dayOfMonth);
        // Each day change calls the listener with year, zero-based month and day of month, then
        // closes the dialog.
        calendarView.setOnDateChangeListener((view, y, m, d) -> {
            listener.onDateSet(calendarView, y, m, d);
            dismiss();
        });
        setContentView(calendarView);
    }

    public void setDate(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The month is zero-based as in Calendar, and the time of day keeps the current time,
        // since only the date fields are set.
        calendar.set(year, month, dayOfMonth);
        calendarView.setDate(calendar.getTimeInMillis());
    }
}
