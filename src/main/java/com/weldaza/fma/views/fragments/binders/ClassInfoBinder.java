package com.weldaza.fma.views.fragments.binders;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.model.ScheduleItem;
import com.weldaza.yogaroom.R;
import com.galrelor.domain.ClassTypeObject;
import com.galrelor.domain.Location;
import com.galrelor.domain.Staff;

import java.util.Date;

/**
 * Shows the class a member signs up for at the top of the class sign-up: its name, day and time, instructor,
 * location and spaces, as the studio's settings allow; or the appointment a member books.
 */
public class ClassInfoBinder {

    private final TextView nameText;
    private final TextView dateText;
    private final TextView instructorText;
    private final TextView locationText;
    private final TextView spacesText;

    public ClassInfoBinder(View view) {
        nameText = view.findViewById(R.id.class_name);
        dateText = view.findViewById(R.id.class_date);
        instructorText = view.findViewById(R.id.class_instructor);
        locationText = view.findViewById(R.id.class_location);
        spacesText = view.findViewById(R.id.class_total_booked);
    }

    /**
     * @param classObject the class
     * @param settings    the studio's settings: whether instructor names and spaces show
     * @param subsInRed   the site's subscribers-in-red setting; the sign-up shows no price, so nothing here depends on it
     */
    public void bindClassType(ClassTypeObject classObject, GymSettings settings, boolean subsInRed) {
        // A null class leaves every view as it was last bound.
        if (classObject == null) {
            return;
        }
        Context context = nameText.getContext();
        nameText.setText(HtmlCompat.fromHtml(classObject.getName(), HtmlCompat.FROM_HTML_MODE_LEGACY));

        // TBD or no start date shows the TBD text instead of times.
        if (classObject.isClassTimeTBD() || classObject.getStartDate() == null) {
            dateText.setText(R.string.enrollment_time_tbd);
        } else {
            // For example "Monday Mar 4, 6:00 PM - 7:00 PM": the end shows only its time.
            dateText.setText(String.format("%s - %s",
                    DateFormat.format("EEEE MMM d, h:mm a", classObject.getStartDate()),
                    DateFormat.format("h:mm a", classObject.getEndDate())));
        }

        Staff staff = classObject.getStaff();
        // Only an explicit TRUE shows the instructor. Null settings or a null flag hide it.
        boolean showInstructor = settings != null && Boolean.TRUE.equals(settings.getInstructorNameAvailable()) && staff != null;
        instructorText.setVisibility(showInstructor ? View.VISIBLE : View.GONE);
        if (showInstructor) {
            // The name may hold HTML markup, which is rendered.
            instructorText.setText(HtmlCompat.fromHtml(staff.getName(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        }

        Location location = classObject.getLocation();
        // The row shows only for a location with a name.
        locationText.setVisibility(location != null && location.getName() != null ? View.VISIBLE : View.GONE);
        if (location != null && location.getName() != null) {
            locationText.setText(location.getName());
        }

        int capacity = classObject.getCapacity();
        // Shown only when enabled and the capacity is above 0; a capacity of 0 hides the row.
        boolean showSpaces = settings != null && Boolean.TRUE.equals(settings.getSpaceInClassAvailable()) && capacity > 0;
        spacesText.setVisibility(showSpaces ? View.VISIBLE : View.GONE);
        if (showSpaces) {
            int registered = classObject.getNumberRegistered();
            // The format gets registered, then capacity: 15 of 20 shows as (15, 20). At 20 of 20
            // it shows the wait-list text if the class is waitlistable, otherwise full.
            spacesText.setText(capacity - registered > 0 ? context.getString(R.string.class_space_left, registered, capacity)
                    : classObject.isWaitlistable() ? context.getString(R.string.class_wait_list)
                    : context.getString(R.string.class_full));
        }
    }

    /**
     * Shows an appointment: its session type, day and time from [start] to [end], staff member (as the studio's
     * settings allow) and location; appointments have no spaces.
     */
    public void bind(ScheduleItem item, GymSettings settings, Date start, Date end) {
        // A null session type clears the name.
        nameText.setText(item.getSessionType() != null ? item.getSessionType().getName() : null);
        dateText.setText(String.format("%s - %s", DateFormat.format("EEEE MMM d, h:mm a", start), DateFormat.format("h:mm a", end)));
        boolean showInstructor = settings != null && Boolean.TRUE.equals(settings.getInstructorNameAvailable()) && item.getStaff() != null;
        instructorText.setVisibility(showInstructor ? View.VISIBLE : View.GONE);
        if (showInstructor) {
            instructorText.setText(item.getStaff().getName());
        }
        // Unlike classes, the location shows whenever one is present, even without a name.
        locationText.setVisibility(item.getLocation() != null ? View.VISIBLE : View.GONE);
        if (item.getLocation() != null) {
            locationText.setText(item.getLocation().getName());
        }
        // Appointments never show spaces.
        spacesText.setVisibility(View.GONE);
    }
}
