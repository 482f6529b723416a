/*
 * Shows a single title line in a vertical layout, filled from a class type, an appointment's
 * session type or an enrollment's class description. inflate must run before any initWith method,
 * since those write to the text view it creates.
 */
package com.weldaza.fma.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrelor.domain.ClassTypeObject;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.ClassSchedule;

/**
 * The checkout's header that names the class, appointment or enrollment being paid for.
 */
public class BookAndBuyHeader extends LinearLayout {

    private TextView title;

    public BookAndBuyHeader(Context context) {
        this(context, null);
    }

    public BookAndBuyHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Creates the header's views once. */
    public void inflate() {
        // The null check makes repeated calls harmless: the title view is added only once.
        if (title == null) {
            title = new TextView(getContext());
            addView(title);
        }
    }

    /**
     * The class type must be non-null; its name is shown as is.
     */
    public void initWithClass(ClassTypeObject classType) {
        title.setText(classType.getName());
    }

    public void initWithAppointment(Appointment appointment) {
        // An appointment with no session type leaves the title empty.
        title.setText(appointment.getSessionType() != null ? appointment.getSessionType().getName() : null);
    }

    public void initWithEnrollment(ClassSchedule classSchedule) {
        // An enrollment with no class description leaves the title empty.
        title.setText(classSchedule.getClassDescription() != null ? classSchedule.getClassDescription().getName() : null);
    }
}
