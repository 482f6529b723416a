/*
 * Lists reservation cells, each with a title, detail text and an optional arrow, using a holder
 * kept in each row's tag. getView inflates and tags a row only when no recycled view is given,
 * then binds it. A row is enabled only when its cell asks for the arrow, because bindView and
 * isEnabled test the same condition, so the arrow and clickability match.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldaza.fma.model.views.ReservationCellInfo;
import com.weldaza.yogaroom.R;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.List;

public class ReservationAdapter extends ArrayAdapter<ReservationCellInfo> {

    public ReservationAdapter(Context context, List<ReservationCellInfo> objects) {
        // Resource id 0 is passed because getView inflates the reservation row itself.
        super(context, 0, objects);
    }

    public void bindView(int position, View convertView) {
        ReservationCellInfo info = getItem(position);
        ReservationHolder holder = (ReservationHolder) convertView.getTag();

        // A null cell shows an empty title and text and no arrow.
        String details = info != null ? info.getText() : "";
        holder.text.setText(details);

        String title = info != null ? info.getTitle(): "";
        holder.title.setText(title);

        boolean showArrow = info != null && info.isShowArrow();
        holder.arrow.setVisibility(showArrow ? View.VISIBLE : View.GONE);
    }

    public void initHolder(View root) {
        ReservationHolder holder = new ReservationHolder();
        holder.text = (TextView) root.findViewById(R.id.reservation_text);
        holder.title = (TextView) root.findViewById(R.id.reservation_title);
        holder.arrow = (IconTextView) root.findViewById(R.id.arrow_right);
        root.setTag(holder);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context c = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(c).inflate(R.layout.reservation_row, parent, false);
            initHolder(convertView);
        }
        bindView(position, convertView);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        ReservationCellInfo info = getItem(position);
        // Rows with no cell, or with a cell that does not show the arrow, are disabled, so the
        // list does not treat them as selectable.
        return info != null && info.isShowArrow();
    }

    private static class ReservationHolder {
        TextView title;
        TextView text;
        IconTextView arrow;
    }
}
