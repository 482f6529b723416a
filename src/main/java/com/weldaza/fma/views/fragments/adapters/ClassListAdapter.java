/*
 * Shows classes in sections, one section per formatted start date. Each row's look is chosen by a
 * status code that getItemViewType computes. That code reaches bindClassRow through bindItem as
 * the view type. bindClassRow first calls styleRow to set colors, the status icon and the enabled
 * state, then fills in the time, time zone, name, instructor and space texts. The staff list set
 * by setStaffFilter is applied in filterSectionItems, which the Filter from getFilter runs through
 * rebuildVisibleSections. The GymSettings in client decide whether instructor names, space counts
 * and mobile sign-up apply, and they must be non-null when holders are built and rows are bound.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.util.datetime.format.DateConfig;
import com.weldaza.fma.util.datetime.format.DateFormatUtils;
import com.weldaza.fma.util.datetime.format.TimeZoneFormatter;
import com.weldaza.fma.support.ColorUtils;
import com.weldaza.fma.support.StringUtils;
import com.weldaza.fma.views.widgets.LayeredStateDrawable;
import com.weldaza.yogaroom.R;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.widget.IconTextView;
import com.galrelor.domain.ClassTypeObject;
import com.galrelor.domain.Staff;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClassListAdapter extends SectionedRecyclerAdapter<ClassTypeObject> {
    /**
     * Read when each holder is built and each row is bound. setClient can replace it, but only
     * holders and rows bound after that see the new value.
     */
    private GymSettings client;
    /**
     * Staff filter. When it is null or empty, filterSectionItems keeps every class.
     */
    private List<Staff> staff;
    /**
     * When true, a substitute instructor gets the substitute label in the substitute color instead
     * of their full name.
     */
    private boolean showSubstitutes;

    /**
     * Created on first use in getFilter and reused after that.
     */
    private Filter filter;

    public ClassListAdapter(Context context, List<ClassTypeObject> groups, GymSettings credentials, boolean showSubstitutes) {
        super(context,
                R.layout.collapsible_header_row,
                android.R.id.text1,
                groups,
                // Section title from the class start date
                classTypeObject -> {
                    if (classTypeObject.getStartDateTime() != null) {
                        String date = DateFormatUtils.formatDate(classTypeObject.getStartDateTime(), DateConfig.getDateFormat());
                        // The default locale is used to upper-case the date, so a formatted "Mon,
                        // Jan 5" becomes "MON, JAN 5".
                        if (date != null) return date.toUpperCase(Locale.getDefault());
                    }
                    // A missing start date, or one the formatter returns null for, gives an empty
                    // title instead of null.
                    return "";
                }
        );
        client = credentials;
        this.showSubstitutes = showSubstitutes;
    }

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.class_row;
    }

    @Override
    protected CharSequence getSectionCountText() {
        return getContext().getString(R.string.no_classes);
    }

    @Override
    protected ClassRowViewHolder createItemViewHolder(int viewType, View itemView) {
        return new ClassRowViewHolder(itemView);
    }

    @Override
    protected void bindItem(int position, RecyclerView.ViewHolder viewHolder, int viewType) {
        // The view type here is the status code from getItemViewType, and bindClassRow receives it
        // as statusCode.
        ClassTypeObject classObj = (ClassTypeObject) getItem(position);
        ClassRowViewHolder holder = (ClassRowViewHolder) viewHolder;
        bindClassRow(holder, classObj, viewType);
    }

    /**
     * Caches the row's views, plus a mutated copy of the enabled-state background layer so that
     * styleRow can recolor a single row.
     */
    private class ClassRowViewHolder extends ItemViewHolder {
        TextView hourText;
        TextView ampmText;
        TextView timeZoneText;
        ImageView liveStreamIcon;
        TextView nameText;
        TextView instructorText;
        TextView bookedText;
        TextView statusText;
        IconTextView arrowIcon;
        View rowView;
        ColorDrawable background;

        public ClassRowViewHolder(View itemView) {
            super(itemView);
            hourText = (TextView) itemView.findViewById(R.id.class_hour);
            ampmText = (TextView) itemView.findViewById(R.id.class_ampm);
            timeZoneText = (TextView) itemView.findViewById(R.id.class_time_zone);
            liveStreamIcon = (ImageView) itemView.findViewById(R.id.live_stream_icon);
            nameText = (TextView) itemView.findViewById(R.id.class_name);
            instructorText = (TextView) itemView.findViewById(R.id.class_instructor);
            bookedText = (TextView) itemView.findViewById(R.id.class_total_booked);
            statusText = (TextView) itemView.findViewById(R.id.user_status_icon);
            arrowIcon = (IconTextView) itemView.findViewById(R.id.row_arrow);
            rowView = itemView.findViewById(R.id.class_row);

            // Each holder loads its own drawable. The cast requires class_row_bg to be a
            // state-list drawable.
            StateListDrawable backgroundDrawable = (StateListDrawable) ContextCompat.getDrawable(getContext(), R.drawable.class_row_bg);
            if (backgroundDrawable != null) {
                ViewCompat.setBackground(rowView, backgroundDrawable);

                // The drawable's state is saved and then restored, because switching to
                // state_enabled is done only to reach the enabled layer through getCurrent.
                int[] stateChecked = backgroundDrawable.getState();
                backgroundDrawable.setState(new int[]{android.R.attr.state_enabled});
                // mutate() keeps the color set later by setIndicatorColor in this row's drawable,
                // so it does not reach others that share the same constant state. The cast
                // requires that layer to be a ColorDrawable.
                background = (ColorDrawable) backgroundDrawable.getCurrent().mutate();
                backgroundDrawable.setState(stateChecked);
            }

            // A null setting counts as false. INVISIBLE rather than GONE keeps the instructor
            // line's space in the layout.
            if (client.getInstructorNameAvailable() != null && client.getInstructorNameAvailable()) {
                instructorText.setVisibility(View.VISIBLE);
            } else {
                instructorText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * statusCode is the row's view type, and 9 (an ended class) disables the row and hides the
     * arrow. styleRow runs first. The steps below then override its bookedText visibility and fill
     * in the texts, so this order must be kept.
     */
    public void bindClassRow(ClassRowViewHolder holder, ClassTypeObject classObj, int statusCode) {
        Context context = getContext();

        styleRow(holder, classObj, statusCode);

        // Cleared because holders are reused. It is set again only when the class has a waitlist
        // id.
        holder.statusText.setText("");

        boolean isCancelled = classObj.isCancelled();
        boolean enabled = isBookable(statusCode);

        holder.rowView.setEnabled(enabled);
        holder.arrowIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);

        // True hides the space count: the user already has a booking or a waitlist place, capacity
        // is zero, or the gym turns space display off. A null setting keeps the count visible.
        boolean spacesAvail = classObj.isBooked() ||
                classObj.onTheWaitlist() ||
                (classObj.getCapacity() == 0) ||
                Boolean.FALSE.equals(client.getSpaceInClassAvailable());

        // This runs after styleRow, so it replaces whatever bookedText visibility styleRow chose
        // for this view type.
        holder.bookedText.setVisibility(spacesAvail ? View.GONE : View.VISIBLE);

        FontAwesomeIcons icon;
        Locale currentLocale = Locale.getDefault();

        // Right-to-left locales point the arrow to the left
        boolean isRtlLocale = TextUtilsCompat.getLayoutDirectionFromLocale(currentLocale)
                == ViewCompat.LAYOUT_DIRECTION_RTL;

        if (isRtlLocale) {
            icon = FontAwesomeIcons.fa_chevron_left;
        } else {
            icon = FontAwesomeIcons.fa_chevron_right;
        }

        // Wraps the icon key in braces, the markup IconTextView draws as a glyph. Locale.US keeps
        // this formatting independent of the device locale.
        holder.arrowIcon.setText(String.format(Locale.US, "{%1$s}", icon.key()));

        // Time
        String time = DateFormatUtils.formatTime(classObj.getStartDateTime(), DateConfig.getTimeFormat(), false);
        // A 12-hour string such as "7:30 PM" splits into "7:30" for the hour view and "PM" for the
        // am/pm view. A 24-hour "19:30" has no am/pm, so it is shown whole in the hour view.
        String[] tm = time.split(" ");
        boolean hasAmPm = time.toLowerCase(Locale.ROOT).contains("am") ||
                time.toLowerCase(Locale.ROOT).contains("pm");

        // A TBD time replaces the string with a label and takes the single-view path, so tm is not
        // used.
        if (classObj.isClassTimeTBD()) {
            time = context.getString(R.string.enrollment_time_tbd);
            hasAmPm = false;
        }

        holder.hourText.setText(hasAmPm ? tm[0] : time);
        holder.ampmText.setText(hasAmPm ? tm[1] : "");
        holder.ampmText.setVisibility(hasAmPm ? View.VISIBLE : View.GONE);

        // Time zone information
        String timezone = TimeZoneFormatter.format(classObj.getStartDateTime());
        holder.timeZoneText.setText(timezone);

        if (classObj.isClassTimeTBD()) {
            // The hour view gets at least the width of the time zone text. Measuring first is what
            // makes getMeasuredWidth valid before layout.
            holder.timeZoneText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            holder.hourText.setMinimumWidth(holder.timeZoneText.getMeasuredWidth());
        }

        // The time zone is hidden for a TBD time or when no zone string is available.
        holder.timeZoneText.setVisibility(classObj.isClassTimeTBD() || timezone == null ? View.GONE : View.VISIBLE);

        // Mindbody live stream
        holder.liveStreamIcon.setVisibility(classObj.isMindbodyLiveStream() ? View.VISIBLE : View.GONE);

        // Class name
        holder.nameText.setText(HtmlCompat.fromHtml(classObj.getName(), HtmlCompat.FROM_HTML_MODE_LEGACY));

        // Each branch adds at most one entry, with cancelled first, then full, then the instructor
        // name.
        List<String> instructors = new ArrayList<>();

        if (isCancelled) {
            instructors.add(context.getString(R.string.class_cancelled));
        } else if (classObj.isFull()) {
            instructors.add(context.getString(R.string.class_full));
        } else if (Boolean.TRUE.equals(client.getInstructorNameAvailable())) {
            Staff staff = classObj.getStaff();
            String name;

            // A substitute uses getName with the substitute color. Otherwise the full name takes
            // the hour view's colors, which is the state list styleRow has just set.
            if (classObj.getSubstitute() && showSubstitutes) {
                name = context.getString(R.string.staff_substitute, (staff != null) ?
                        HtmlCompat.fromHtml(staff.getName(), HtmlCompat.FROM_HTML_MODE_LEGACY) : "");

                holder.instructorText.setTextColor(ContextCompat.getColor(context, R.color.substituteRed));
            } else {
                name = staff != null ?
                        HtmlCompat.fromHtml(staff.getFullName(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString() : "";

                holder.instructorText.setTextColor(holder.hourText.getTextColors());
            }

            instructors.add(name);
        }

        if (instructors.size() > 1) {
            String[] sa = new String[instructors.size()];
            holder.instructorText.setText(StringUtils.join(instructors.toArray(sa), " | "));
        } else if (instructors.size() == 1) {
            holder.instructorText.setText(instructors.get(0));
        }

        // A positive waitlist id shows the position, so position 3 gives "#3". Whether statusText
        // is visible was already decided in styleRow.
        if (classObj.getWaitlistID() > 0) {
            holder.statusText.setText(String.format(Locale.getDefault(), "#%1$d", classObj.getWaitlistPosition()));
        }

        // Show spaces left or waitlist status (only if space count is visible)
        if (holder.bookedText.getVisibility() == View.VISIBLE && classObj.getCapacity() > 0) {
            // With capacity 20 and 15 registered, the spaces-left string gets 15 and 20. With 20
            // registered, the row shows the wait-list label if the class allows waitlisting, and
            // the full label otherwise.
            int cap = classObj.getCapacity();
            int numReg = classObj.getNumberRegistered();
            boolean waitlistable = classObj.isWaitlistable();

            String text = cap - numReg > 0 ? context.getString(R.string.class_space_left, numReg, cap) :
                    waitlistable ? context.getString(R.string.class_wait_list) : context.getString(R.string.class_full);

            holder.bookedText.setText(text);
        }
    }

    /**
     * Maps a class to a view type that also works as the style code for styleRow and bindClassRow.
     * The checks run in order and later ones win. An ended class becomes 9. An available class
     * that is not full and not waitlisted becomes 11 when sign-up is off, even if it has ended. A
     * status of 4 with a waitlist id becomes 13. For example, status 4 with waitlist id 7 returns
     * 13 when sign-up is allowed.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);

        // -55 and -56 are the base adapter's non-item rows
        if (viewType == -55 || viewType == -56) {
            return viewType;
        }

        int itemType = 0;
        ClassTypeObject result = (ClassTypeObject) getItem(position);

        // A null item maps to 0, which findFirstAvailablePosition skips.
        if (result == null) {
            return itemType;
        }

        // A null client or a null sign-up setting counts as sign-up being off.
        boolean signupEnabled = client != null
                && client.getAllowMobileSignUp() != null && client.getAllowMobileSignUp();

        int status = result.getStatus().getValue();
        if (result.hasClassEnded()) {
            // Class has ended
            status = 9;
        }

        if ((result.isBooked() || (result.getStatus().getValue() == 4)) && result.hasClassEnded()) {
            status = 9;
        }

        if (!signupEnabled && result.isAvailable() && !result.isFull() && !result.onTheWaitlist()) {
            status = 11;
        }

        // Check class status for waitlisted class
        if (status == 4) {
            if (result.getWaitlistID() > 0) {
                status = 13;
            }
        }

        return status;
    }

    /**
     * Keeps a class when no staff filter is set, or when its staff id matches the id of any staff
     * in the filter. While a filter is active, classes with no staff are dropped. Item order is
     * kept.
     */
    @Override
    protected ArrayList<ClassTypeObject> filterSectionItems(final ArrayList<ClassTypeObject> items) {
        ArrayList<ClassTypeObject> filteredList = new ArrayList<>();

        for (ClassTypeObject base : items) {
            boolean filterEnabled = staff != null && staff.size() > 0;
            boolean unassigned = !filterEnabled; // no staff filter set: keep every class

            boolean isStaffFound = false;
            if (filterEnabled) {
                Staff classStaff = base.getStaff();

                if (classStaff != null) {
                    for (Staff staff : this.staff) {
                        if (classStaff.getId() == staff.getId()) {
                            isStaffFound = true;
                            break;
                        }
                    }
                }
            }

            if (unassigned || isStaffFound) {
                filteredList.add(base);
            }
        }

        return filteredList;
    }

    /**
     * The list must be non-null because isEmpty is called on it. Rerunning the filter rebuilds the
     * sections and then notifies the list. An empty list also notifies right away.
     */
    public void setStaffFilter(List<Staff> staff) {
        this.staff = staff;

        getFilter().filter("");

        if (staff.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Scans positions in order and returns the first class row whose class is available. If none
     * is found, it returns getItemCount(), one past the last position.
     */
    public int findFirstAvailablePosition() {
        int firstAvailablePosition;

        for (firstAvailablePosition = 0; firstAvailablePosition < getItemCount(); firstAvailablePosition++) {
            int viewType = getItemViewType(firstAvailablePosition);

            // Skip rows that are not classes
            if (viewType == -55 || viewType == -56 || viewType == 0) {
                continue;
            }

            ClassTypeObject classType = (ClassTypeObject) getItem(firstAvailablePosition);

            if (classType.isAvailable()) {
                break;
            }
        }

        return firstAvailablePosition;
    }

    /**
     * Rows already shown keep their current state until they are bound again.
     */
    public void setClient(GymSettings client) {
        this.client = client;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // performFiltering ignores the constraint and returns empty results, because its only
            // job is rebuildVisibleSections. Android runs it on the filter's worker thread, and
            // publishResults refreshes the list on the main thread.
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    rebuildVisibleSections();

                    FilterResults results = new FilterResults();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    /**
     * Only status 9, an ended class, counts as not bookable.
     */
    private boolean isBookable(int viewCode) {
        return (viewCode != 9);
    }

    /**
     * Picks the status icon, row tint and accent text color from the view type, then applies one
     * ColorStateList to every text and icon in the row. Types not listed here, such as 0, keep the
     * white background and primary text color, and so do 9 and 11.
     */
    private void styleRow(final ClassRowViewHolder classRowViewHolder, ClassTypeObject classObj, int viewType) {
        Context context = getContext();
        int bgColorRes = R.color.white;
        int textColorRes = R.color.primaryTextColor;

        // Hidden by default so that a reused holder does not keep an earlier row's booked or
        // waitlist icon.
        classRowViewHolder.statusText.setVisibility(View.GONE);
        boolean bookable = isBookable(viewType);

        if (viewType == 9 || viewType == 11) {
            classRowViewHolder.bookedText.setVisibility(View.GONE);
        } // Booked: check icon with a bg color
        else if (viewType == 2 || viewType == 12 || viewType == 14 || viewType == 16) {
            classRowViewHolder.bookedText.setVisibility(View.GONE);
            classRowViewHolder.statusText.setVisibility(bookable ? View.VISIBLE : View.GONE);

            // A 25dp check-circle glyph in the booked color becomes the background of the status
            // view.
            IconDrawable iconDrawable = new IconDrawable(context, FontAwesomeIcons.fa_check_circle_o)
                    .colorRes(R.color.scheduleLabelBooked)
                    .sizeDp(25);

            ViewCompat.setBackground(classRowViewHolder.statusText, iconDrawable);

            bgColorRes = R.color.scheduleBackgroundBooked;
            textColorRes = R.color.scheduleLabelBooked;
        } // Waitlisted: waitlist label with a bg color
        else if (viewType == 13) {
            classRowViewHolder.bookedText.setVisibility(View.GONE);
            classRowViewHolder.statusText.setVisibility(bookable ? View.VISIBLE : View.GONE);
            // The waitlist cell drawable is filled with the waitlisted color, with its tint and
            // border set to the primary text color.
            LayeredStateDrawable drawable = new LayeredStateDrawable(ContextCompat.getDrawable(context, R.drawable.cell_waitlist));
            drawable.setFillColor(ContextCompat.getColor(context, R.color.scheduleLabelWaitlisted));
            drawable.setTintColor(ContextCompat.getColor(context, R.color.primaryTextColor));
            drawable.setBorderColor(ContextCompat.getColor(context, R.color.primaryTextColor));

            ViewCompat.setBackground(classRowViewHolder.statusText, drawable);

            bgColorRes = R.color.scheduleBackgroundWaitlisted;
            textColorRes = R.color.scheduleLabelWaitlisted;
        }
        // People icon above the space count
        else if (viewType == 1 || viewType == 6 || viewType == 19) {
            LayeredStateDrawable drawable = new LayeredStateDrawable(ContextCompat.getDrawable(context, R.drawable.cell_people));
            drawable.setFillColor(ContextCompat.getColor(context, R.color.primaryTextColor));
            drawable.setTintColor(ContextCompat.getColor(context, R.color.primaryTextColor));
            drawable.setBorderColor(ContextCompat.getColor(context, R.color.primaryTextColor));

            // The people icon goes in the top compound slot, above the space count.
            classRowViewHolder.bookedText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        // Recolors this holder's mutated enabled-state background layer.
        setIndicatorColor(classRowViewHolder, ContextCompat.getColor(context, bgColorRes));

        // A ColorStateList uses the first entry that matches, so disabled must come before pressed
        // and enabled. A disabled row gets primary text at 30% alpha, a pressed row gets primary
        // text, and an enabled row gets the status color.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{android.R.attr.state_enabled},  // enabled
        };

        int[] colors = new int[]{
                ColorUtils.withAlpha(ContextCompat.getColor(context, R.color.primaryTextColor), .3f),
                ContextCompat.getColor(context, R.color.primaryTextColor),
                ContextCompat.getColor(context, textColorRes)
        };

        ColorStateList textStateList = new ColorStateList(states, colors);

        classRowViewHolder.bookedText.setTextColor(textStateList);
        classRowViewHolder.instructorText.setTextColor(textStateList);
        classRowViewHolder.liveStreamIcon.setImageTintList(textStateList);
        classRowViewHolder.nameText.setTextColor(textStateList);
        classRowViewHolder.hourText.setTextColor(textStateList);
        classRowViewHolder.ampmText.setTextColor(textStateList);
        classRowViewHolder.timeZoneText.setTextColor(textStateList);

        classRowViewHolder.arrowIcon.setTextColor(textStateList);
        classRowViewHolder.statusText.setTextColor(textStateList);
    }

    /**
     * Needs the background that the holder's constructor set to be non-null.
     */
    private void setIndicatorColor(ClassRowViewHolder holder, @ColorInt int color) {
        holder.background.setColor(color);
    }
}
