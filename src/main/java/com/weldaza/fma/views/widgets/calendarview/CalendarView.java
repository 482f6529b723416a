package com.weldaza.fma.views.widgets.calendarview;

import android.content.Context;

/**
 * The month view of the schedule's date picker.
 */
public class CalendarView extends android.widget.CalendarView {

    /**
     * Has no AttributeSet constructor, so it can't be inflated from layout XML.
     */
    public CalendarView(Context context) {
        super(context);
    }
}
