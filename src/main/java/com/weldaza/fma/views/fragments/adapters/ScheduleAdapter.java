/*
 * Adapts a list of ScheduleItem slots to a sectioned RecyclerView, grouping rows under headers
 * built from each slot's local start date. Each row shows the slot's time range, plus the staff
 * name when the gym settings allow it. getSectionCountText supplies the no-slots-available string.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.model.ScheduleItem;
import com.weldaza.fma.model.Staff;
import com.weldaza.fma.util.date.format.DateFormats;
import com.weldaza.fma.util.datetime.format.DateFormatUtils;
import com.weldaza.yogaroom.R;

import java.util.List;
import java.util.Locale;

public class ScheduleAdapter extends SectionedRecyclerAdapter<ScheduleItem> {

    private final GymSettings client;
    /**
     * The time zone id is read once from SessionStore at construction and used to format every
     * row's time range.
     */
    private final String timeZone;

    public ScheduleAdapter(Context context, List<ScheduleItem> entries, GymSettings client) {
        // The header key for each item is its local start date run through the section header
        // formatter and upper-cased in the default locale. It is an empty string when the start is
        // null.
        super(context, R.layout.collapsible_header_row, android.R.id.text1, entries, item -> {
            String title = item.getLocalStartDateTime() != null ? DateFormats.getSectionHeaderFormatter().format(item.getLocalStartDateTime()).toUpperCase(Locale.getDefault()) : "";
            return title;
        });
        this.client = client;
        this.timeZone = SessionStore.getInstance(context).getTimezoneId2();
    }

    @Override
    protected ScheduleViewHolder createItemViewHolder(int layoutId, View view) {
        return new ScheduleViewHolder(view);
    }

    @Override
    protected void bindItem(int sectionRow, RecyclerView.ViewHolder viewHolder, int dataPosition) {
        ScheduleItem item = (ScheduleItem) getItem(sectionRow);
        ScheduleViewHolder scheduleViewHolder = (ScheduleViewHolder) viewHolder;
        // The start is passed as a full local date-time, but the end contributes only its time of
        // day.
        scheduleViewHolder.titleView.setText(DateFormatUtils.formatTimeRange(item.getLocalStartDateTime(), item.getLocalEndDateTime().toLocalTime(), timeZone));
        Staff staff = item.getStaff();
        // The name is shown only when staff exists, the trimmed name is non-empty and
        // getInstructorNameAvailable is exactly Boolean.TRUE, so a null setting counts as not
        // allowed. Html.fromHtml renders any markup or entities in the name.
        if (staff != null && staff.getName() != null && !"".equals(staff.getName().trim()) && Boolean.TRUE.equals(client.getInstructorNameAvailable())) {
            scheduleViewHolder.subtitleView.setText(Html.fromHtml(staff.getName()));
            scheduleViewHolder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the subtitle's space in the row layout.
            scheduleViewHolder.subtitleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getItemLayoutRes(int sectionRow) {
        return R.layout.appointment_bookable_items_row;
    }

    @Override
    protected CharSequence getSectionCountText() {
        return getContext().getResources().getString(R.string.no_slots_available);
    }

    private class ScheduleViewHolder extends SectionedRecyclerAdapter<ScheduleItem>.ItemViewHolder {
        TextView titleView;
        TextView subtitleView;

        public ScheduleViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(com.weldaza.yogaroom.R.id.title);
            subtitleView = (TextView) v.findViewById(R.id.subtitle);
        }
    }
}
