/*
 * Lists session types in collapsible sections named by their upper-cased program name; types with
 * no program name share one section with a blank name. Each header carries a caret icon that turns
 * when its section is toggled. Rows show the HTML-rendered name and description, with the
 * description fixed at maxLines lines or hidden.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.model.SessionType;
import com.weldaza.yogaroom.R;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.List;
import java.util.Locale;

public class SessionTypeListAdapter extends SectionedRecyclerAdapter<SessionType>{

    /**
     * Exact line count for descriptions; 0 hides the description on every row.
     */
    private int maxLines;

    public SessionTypeListAdapter(Context context, List<SessionType> types, int maxLines) {
        super(context,
            R.layout.collapsible_header_row,
            android.R.id.text1,
            types,
            (SessionType type) ->
            {
                if (type.getProgramName() != null) {
                    return type.getProgramName().toUpperCase(Locale.getDefault());
                }
                else {
                    return "";
                }
            });
        this.maxLines = maxLines;
        // Set after the superclass constructor has built visibleSections. expandedSections starts
        // empty, so that first build already matches a collapsible one.
        collapsible = true;
    }

    @Override
    protected AppointmentViewHolder createItemViewHolder(int viewType, View view) {
        return new AppointmentViewHolder(view);
    }

    @Override
    protected SectionHeaderViewHolder createSectionHeaderViewHolder(final View view) {
        return new IconHeaderViewHolder(view);
    }

    @Override
    protected void bindItem(int position , RecyclerView.ViewHolder holder, int viewType) {
        SessionType appointment = (SessionType) getItem(position);
        AppointmentViewHolder appointmentHolder = (AppointmentViewHolder) holder;

        // 10dp converted to pixels for the current display and applied to all four sides of the
        // row.
        int padding =
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext()
            .getResources().getDisplayMetrics());
        appointmentHolder.rowView.setPadding(padding, padding, padding, padding);
        appointmentHolder.titleView.setText(Html.fromHtml(appointment.getName()));
        appointmentHolder.descriptionView.setText(Html.fromHtml(appointment.getDescription()));
        // The test uses the rendered text, so a description whose HTML yields no text is also
        // hidden.
        if (maxLines == 0 || TextUtils.isEmpty(appointmentHolder.descriptionView.getText())) {
            appointmentHolder.descriptionView.setVisibility(View.GONE);
        } else {
            appointmentHolder.descriptionView.setVisibility(View.VISIBLE);
            // setLines fixes the height at maxLines lines, whatever the text length.
            appointmentHolder.descriptionView.setLines(maxLines);
        }
    }

    @Override
    protected CharSequence getSectionCountText() {
        return null;
    }

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.appointment_row;
    }

    /**
     * Header with a caret icon. Returning it from getIconView lets the base holder rotate it: 0
     * degrees while the section is in expandedSections, and 90 otherwise.
     */
    private class IconHeaderViewHolder extends SectionHeaderViewHolder {

        IconTextView rightIcon;

        public IconHeaderViewHolder(View view) {
            super(view);

            rightIcon = (IconTextView) view.findViewById(R.id.rightIcon);

            FontAwesomeIcons icon = FontAwesomeIcons.fa_caret_right;

            // In right-to-left locales the caret points left instead of right.
            int directionality = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());

            if (directionality == View.LAYOUT_DIRECTION_RTL){
                icon = FontAwesomeIcons.fa_caret_left;
            }
            // Iconify renders text of the form {key} as the named icon.
            rightIcon.setText("{" + icon.key() + "}");

            // Visibility is fixed when the holder is created, from the value of collapsible at
            // that time.
            rightIcon.setVisibility(collapsible ? View.VISIBLE : View.GONE);
        }

        @Override
        protected View getIconView() {
            return rightIcon;
        }
    }

    private class AppointmentViewHolder extends ItemViewHolder {
        View rowView;
        TextView titleView;
        TextView descriptionView;

        public AppointmentViewHolder(View view) {
            super(view);
            rowView = view.findViewById(com.weldaza.yogaroom.R.id.row);
            titleView = (TextView) view.findViewById(android.R.id.text1);
            descriptionView = (TextView) view.findViewById(R.id.appointment_description);
        }
    }
}
