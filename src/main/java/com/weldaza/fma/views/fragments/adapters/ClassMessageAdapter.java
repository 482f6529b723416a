/*
 * Shows an expandable list where each group is a class, with its start date and name, and each
 * child is one of its merged messages. A group's icon is a ban in the cancel color when the class
 * has any message, and a check in the success color otherwise. Child rows turn a message code into
 * a string resource through AddClientsToClassesResponse and fall back to the raw text when no
 * resource matches.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldaza.fma.model.AddClientsToClassesResponse;
import com.weldaza.fma.model.ClassData;
import com.weldaza.fma.model.ClassDescription;
import com.weldaza.yogaroom.R;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.widget.IconTextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ClassMessageAdapter extends BaseExpandableListAdapter {


    private ArrayList<ClassData> groups;
    private Context context;

    /**
     * Short time and full date in the default locale, built once per adapter and used only in
     * getGroupView.
     */
    private final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);

    public ClassMessageAdapter(Context context, ArrayList<ClassData> groups) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are the group's merged messages, which must be non-null here and in
        // getChildrenCount.
        return this.groups.get(groupPosition).getMergedMessages().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id comes from the message's hashCode, so equal messages share an id.
        return getChild(groupPosition, childPosition).hashCode();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Inflated only when there is no view to reuse. The layout's root must be a TextView for
        // the cast below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.class_message_row_child, parent, false);
        }
        final String errorCode = getChild(groupPosition, childPosition).toString();
        final int messageId = AddClientsToClassesResponse.convertMessageToStringResource(errorCode);

        TextView tv = (TextView) convertView;
        // empty_message means the code has no matching resource, so the raw code text is shown
        // instead.
        if (messageId != R.string.empty_message) {
            tv.setText(messageId);
        } else {
            tv.setText(errorCode);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).getMergedMessages().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groups.get(groupPosition).getId();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MessageGroupViewHolder holder = null;

        // Views are looked up once, and the holder is stored on the row's tag.
        if (convertView == null) {
            holder = new MessageGroupViewHolder();
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.class_message_row, parent, false);
            holder.arrowIcon = (IconTextView) convertView.findViewById(R.id.iconAwesome);
            holder.titleText = (TextView) convertView.findViewById(R.id.className);
            holder.dateText = (TextView) convertView.findViewById(R.id.classDate);
            convertView.setTag(holder);
        }
        // Read from the tag in both cases, so a reused view uses the holder stored with it.
        holder = (MessageGroupViewHolder) convertView.getTag();
        ClassData classData = groups.get(groupPosition);

        Date classStartDate = classData.getStartDateTime();
        if (classStartDate != null) {
            // The full date and the short time are joined with " - ". A null date clears the text
            // so a reused row does not show an old value.
            String dateTimeText = dateFormat.format(classStartDate) + " - " + timeFormat.format(classStartDate);
            holder.dateText.setText(dateTimeText);
        } else {
            holder.dateText.setText("");
        }

        ClassDescription classDescription = classData.getClassDescription();
        String className = classDescription != null ? classDescription.getName() : "";

        holder.titleText.setText(className);
        // A non-empty message list selects the ban icon in the cancel color. A null or empty list
        // selects the check in the success color.
        if (classData.getMergedMessages() != null && classData.getMergedMessages().size() > 0) {
            holder.arrowIcon.setTextColor(ContextCompat.getColor(context, R.color.cancelAction));
            holder.arrowIcon.setText("{" + FontAwesomeIcons.fa_ban.key() + "}");
        } else {
            holder.arrowIcon.setTextColor(ContextCompat.getColor(context, R.color.successAction));
            holder.arrowIcon.setText("{" + FontAwesomeIcons.fa_check_circle_o.key() + "}");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private class MessageGroupViewHolder {
        IconTextView arrowIcon;
        TextView titleText;
        TextView dateText;
    }

}
