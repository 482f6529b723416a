/*
 * Shows class schedules in sections through the base adapter, with one row per schedule showing
 * its name, date range, time range, instructor and weekdays. A row is enabled only when
 * isItemClickable reports the schedule as available. Time ranges are formatted with the session's
 * time zone id, which the constructor reads once.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.util.datetime.format.DateFormatUtils;
import com.weldaza.fma.model.ClassDescription;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.Staff;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.StringUtils;
import com.weldaza.yogaroom.R;

import java.util.List;

public class EnrollmentAdapter extends SectionedRecyclerAdapter<ClassSchedule> {
    private final String timeZoneId;
    public EnrollmentAdapter(Context context, List<ClassSchedule> groups) {
        super(context, groups, null);
        timeZoneId = SessionStore.getInstance(context).getTimezoneId2();
    }

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.enrollment_row;
    }

    @Override
    protected CharSequence getSectionCountText() {
        return null;
    }

    @Override
    protected EnrollmentViewHolder createItemViewHolder(int viewType, View view) {
        return new EnrollmentViewHolder(view);
    }

    @Override
    protected void bindItem(int position, RecyclerView.ViewHolder holder, int viewType) {
        ClassSchedule item = (ClassSchedule) getItem(position);
        EnrollmentViewHolder enrollmentHolder = (EnrollmentViewHolder) holder;
        // Unavailable schedules show as disabled rows.
        enrollmentHolder.rowView.setEnabled(isItemClickable(position));

        ClassDescription classDescription = item.getClassDescription();
        if (classDescription != null) {
            enrollmentHolder.nameText.setText(item.getClassDescription().getName());
        }
        else {
            // Cleared explicitly because the holder may still carry an earlier row's name.
            enrollmentHolder.nameText.setText(null);
        }

        enrollmentHolder.dateRangeText.setText(DateFormatUtils.formatDateRange(
                item.getLocalStartDate(), item.getLocalEndDate()));
        // A TBD schedule shows a label instead of a time range.
        if (item.isTbd()) {
            enrollmentHolder.timeText.setText(getContext().getString(R.string.enrollment_time_tbd));
        } else {
            enrollmentHolder.timeText.setText(DateFormatUtils.formatTimeRange(
                    item.getStartDateTime(), item.getLocalEndTime(), timeZoneId));
        }

        final Staff staff = item.getStaff();
        // fromHtml turns the staff name's markup into plain text. A null staff sets null, which
        // leaves the trainer text empty.
        final String staffName = staff != null ? Html.fromHtml(staff.getName()).toString() : null;
        enrollmentHolder.trainerText.setText(staffName);

        // Only the map's keys are shown, in the map's iteration order, so keys "Mon" and "Wed"
        // give "Mon - Wed".
        String[] daysOfWeekList = item.getDaysOfWeekString().keySet().toArray(new String[0]);
        String daysOfWeekString = StringUtils.join(daysOfWeekList, " - ");
        enrollmentHolder.daysText.setText(daysOfWeekString);
    }

    @Override
    public boolean isItemClickable(int position) {
        ClassSchedule classSchedule = (ClassSchedule) getItem(position);
        return classSchedule.isAvailable();
    }

    public class EnrollmentViewHolder extends ItemViewHolder {
        TextView nameText;
        TextView trainerText;
        TextView dateRangeText;
        TextView timeText;
        TextView daysText;
        View rowView;

        public EnrollmentViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.enrollment_name);
            trainerText = (TextView) itemView.findViewById(R.id.enrollment_trainer);
            dateRangeText = (TextView) itemView.findViewById(R.id.enrollment_date_range);
            timeText = (TextView) itemView.findViewById(R.id.enrollment_time);
            daysText = (TextView) itemView.findViewById(R.id.enrollment_days_of_week);
            rowView = itemView.findViewById(R.id.class_row);

            // Read from the application's credentials manager for each holder. Null settings hide
            // the names, and INVISIBLE keeps their space in the layout.
            GymSettings client = Application.requireInstance().getCredentialsManager().getGymSettings();
            boolean showInstructorNames = client != null && client.getInstructorNameAvailable();
            trainerText.setVisibility((showInstructorNames) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
