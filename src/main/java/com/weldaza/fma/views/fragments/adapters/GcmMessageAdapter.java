/*
 * Shows push notification messages in a plain list, one row per message, with a view holder kept
 * in each row's tag. getView inflates and tags a row only when no recycled view is given, then
 * bindView fills it. A row shows a relative age label for messages under a week old, plus the
 * long-format creation date, the location and the text. The date format and the ten-dp top padding
 * are computed once in the constructor and reused for every row.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldaza.fma.model.GCMMessage;
import com.weldaza.yogaroom.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

public class GcmMessageAdapter extends ArrayAdapter<GCMMessage> {

    private int topPadding;
    private Context context;
    private DateFormat dateFormat;

    public GcmMessageAdapter(Context context, List<GCMMessage> notifications) {
        super(context, R.layout.gcm_message_row, notifications);
        this.context = context;
        dateFormat = android.text.format.DateFormat.getLongDateFormat(context);
        // Ten density-independent pixels are converted to pixels for the current display. This is
        // the gap above every row except the first.
        topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
    }

    private static class RowHolder {
        TextView date;
        TextView since;
        TextView location;
        TextView message;
    }

    private void initHolder(View view) {
        RowHolder holder = new RowHolder();
        holder.date = view.findViewById(R.id.notification_date);
        holder.since = view.findViewById(R.id.notification_since);
        holder.location = view.findViewById(R.id.notification_location);
        holder.message = view.findViewById(R.id.notification_message);

        // The holder is stored as the view's tag so bindView can read it back from a recycled row
        // without new lookups.
        view.setTag(holder);
    }

    protected void bindView(int position, View view, ViewGroup parent) {
        final GCMMessage notification = this.getItem(position);
        final Resources res = context.getResources();

        RowHolder holder = (RowHolder) view.getTag();

        // Age is the number of milliseconds between now and the message's creation time.
        long age = Calendar.getInstance().getTimeInMillis() - notification.getDateCreated().getTime();
        // This is seven days in milliseconds, 604,800,000. The long literal makes the last
        // multiplication run in long arithmetic.
        long timeWeek = 1000 * 60 * 60 * 24 * 7L;
        // Messages a week old or older get no relative label, only the absolute date.
        if (age >= timeWeek) {
            holder.since.setVisibility(View.GONE);
        } else {
            holder.since.setVisibility(View.VISIBLE);

            long timeDay = 1000 * 60 * 60 * 24L;
            // Messages under a day old use the time-ago color. Messages from one to seven days old
            // use the regular row text color list, so a 30-hour-old message gets the regular
            // color.
            if (age < timeDay)
                holder.since.setTextColor(ContextCompat.getColor(getContext(), R.color.notificationLabelTimeAgo));
            else
                holder.since.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.class_row_text));

            // The relative span is counted in whole minutes at the finest and uses abbreviated
            // units.
            CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(notification.getDateCreated().getTime(),
                    Calendar.getInstance().getTimeInMillis(),
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_ALL);

            holder.since.setText(timeAgo);
        }

        holder.date.setText(dateFormat.format(notification.getDateCreated()));
        holder.location.setText(notification.getLocation());
        holder.message.setText(notification.getText());

        // The first row gets no top padding so the list starts flush; every later row is pushed
        // down by the stored gap.
        view.setPadding(0, position == 0 ? 0 : topPadding, 0, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gcm_message_row, parent, false);
            initHolder(convertView);
        }
        bindView(position, convertView, parent);
        return convertView;
    }
}
