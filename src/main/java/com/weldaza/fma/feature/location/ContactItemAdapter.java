/*
 * Turns ContactInfo items into row views, with each item's view type being the ordinal of its
 * ContactInfoType. Button, email and phone items use a row holding a MaterialButton; logo items
 * use a logo row; everything else uses a plain text row. getView inflates a layout and attaches a
 * holder as the view tag when no convertView is given, then bindItemView fills the holder. Link
 * buttons pick a brand colour and icon by searching the link text for known site names.
 */
package com.weldaza.fma.feature.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldaza.fma.model.views.ContactInfo;
import com.weldaza.fma.support.ButtonStyler;
import com.weldaza.yogaroom.R;
import com.google.android.material.button.MaterialButton;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.List;

public class ContactItemAdapter extends ArrayAdapter<ContactInfo> {

  /**
   * Holder used by logo rows and plain rows.
   */
  private class ContactRowHolder {
    TextView titleText;
    TextView infoText;
    Button button;
  }

  /**
   * Holder used by button, email and phone rows.
   */
  private class ContactButtonHolder {
    MaterialButton button;
  }

  public ContactItemAdapter(Context context, List<ContactInfo> infoList) {
    // Passes 0 as the layout resource because getView inflates its own layout for each type.
    super(context, 0, infoList);
  }

  @Override
  public int getViewTypeCount() {
    // One view type per enum constant, so recycled views are matched to rows with the same layout.
    return ContactInfo.ContactInfoType.values().length;
  }

  @Override
  public int getItemViewType(int position) {
    ContactInfo info = getItem(position);
    // A null item reports -1, which matches none of the layout branches and gets the plain row.
    return (info != null) ? info.getType().ordinal() : -1;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Context context = getContext();
    View view = convertView;
    // The holder is created only when a view is inflated; a reused convertView already carries its
    // holder in its tag.
    if (view == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      int itemViewType = getItemViewType(position);
      int layoutRef;
      if (itemViewType == ContactInfo.ContactInfoType.ContactButton.ordinal() ||
              itemViewType == ContactInfo.ContactInfoType.ContactEmail.ordinal() ||
              itemViewType == ContactInfo.ContactInfoType.ContactPhone.ordinal()) {
        layoutRef = R.layout.contact_extra_row;
      } else if (itemViewType == ContactInfo.ContactInfoType.ContactLogo.ordinal()) {
        layoutRef = R.layout.contact_logo_row;
      } else {
        layoutRef = R.layout.contact_row;
      }
      view = inflater.inflate(layoutRef, parent, false);
      createViewHolder(view, itemViewType);
    }
    bindItemView(position, view);
    return view;
  }

  private void createViewHolder(View view, int itemViewType) {
    // pull the various components from the view and bind them to the view holder
    if (itemViewType == ContactInfo.ContactInfoType.ContactButton.ordinal() ||
            itemViewType == ContactInfo.ContactInfoType.ContactEmail.ordinal() ||
            itemViewType == ContactInfo.ContactInfoType.ContactPhone.ordinal()) {
      ContactButtonHolder holder = new ContactButtonHolder();
      holder.button = (MaterialButton) view.findViewById(R.id.button);
      TextView infoText =
              (TextView) view.findViewById(R.id.contact_info);
      TextView titleText =
              (TextView) view.findViewById(R.id.contact_title);
      view.setTag(holder);
    } else {
      ContactRowHolder holder = new ContactRowHolder();
      // row button
      holder.button = (Button) view.findViewById(R.id.button);
      holder.infoText = (TextView) view.findViewById(R.id.contact_info);
      holder.titleText = (TextView) view.findViewById(R.id.contact_title);
      view.setTag(holder);
    }
  }

  private void bindItemView(int position, View view) {
    // load up the details based on the item type
    ContactInfo info = getItem(position);
    // if there's no item, skip it
    if (info == null) {
      return;
    }

    int itemViewType = getItemViewType(position);
    if (itemViewType == ContactInfo.ContactInfoType.ContactButton.ordinal() ||
            itemViewType == ContactInfo.ContactInfoType.ContactEmail.ordinal() ||
            itemViewType == ContactInfo.ContactInfoType.ContactPhone.ordinal()) {
      ContactButtonHolder holder = (ContactButtonHolder) view.getTag();
      // get some information to map social links correctly
      int color = R.color.contactAction;
      FontAwesomeIcons icon = null;
      String infoValue = info.getInfo();
      // The checks run in order and the first substring found wins; text that matches none keeps
      // the default colour and has no icon.
      if (infoValue.contains("facebook")) {
        color = R.color.facebook;
        icon = FontAwesomeIcons.fa_facebook_square;
      } else if (infoValue.contains("pinterest")) {
        color = R.color.pinterest;
        icon = FontAwesomeIcons.fa_pinterest_square;
      } else if (infoValue.contains("twitter")) {
        color = R.color.twitter;
        icon = FontAwesomeIcons.fa_twitter_square;
      } else if (infoValue.contains("yelp")) {
        color = R.color.yelp;
        icon = FontAwesomeIcons.fa_yelp;
      } else if (infoValue.contains("foursquare")) {
        color = R.color.forsquare;
        icon = FontAwesomeIcons.fa_foursquare;
      } else if (infoValue.contains("plus.google")) {
        color = R.color.googlePlus;
        icon = FontAwesomeIcons.fa_google_plus_square;
      } else if (infoValue.contains("tumblr")) {
        color = R.color.tumblr;
        icon = FontAwesomeIcons.fa_tumblr_square;
      } else if (infoValue.contains("vimeo")) {
        color = R.color.vimeo;
        icon = FontAwesomeIcons.fa_vimeo_square;
      } else if (infoValue.contains("youtube")) {
        color = R.color.youtube;
        icon = FontAwesomeIcons.fa_youtube_square;
      } else if (infoValue.contains("instagram")) {
        color = R.color.instagram;
        icon = FontAwesomeIcons.fa_instagram;
      } else if (infoValue.contains("linkedin")) {
        color = R.color.linkedin;
        icon = FontAwesomeIcons.fa_linkedin_square;
      } else if (infoValue.contains("weibo")) {
        color = R.color.weibo;
        icon = FontAwesomeIcons.fa_weibo;
      } else if (infoValue.contains("vine")) {
        color = R.color.vine;
        icon = FontAwesomeIcons.fa_vine;
      }
      // Turns the colour resource into a colour int, which is used for both the icon tint and the
      // button styling.
      int buttonColor = ContextCompat.getColor(holder.button.getContext(), color);
      if (icon != null) {
        IconDrawable iconDrawable = new IconDrawable(holder.button.getContext(), icon);
        iconDrawable.color(buttonColor);
        iconDrawable.sizeDp(14);
        holder.button.setIcon(iconDrawable);
      } else {
        // Clears any icon from an earlier binding.
        holder.button.setIcon(null);
      }
      holder.button.setText(info.getTitle());
      ButtonStyler.setButtonColor(holder.button, buttonColor);
      // A click listener is attached only when the item has an action.
      if (info.getActionListener() != null) {
        holder.button.setOnClickListener(v -> info.getActionListener().onContactItemActionClick(v, info));
      }
    } else if (itemViewType == ContactInfo.ContactInfoType.ContactLogo.ordinal()) {
      ContactRowHolder holder = (ContactRowHolder) view.getTag();
      // set the row information
      holder.infoText.setText(info.getInfo());
      // The logo row's button is shown only when the item has an action, which the fragment sets
      // only when a map exists.
      if (info.getActionListener() != null) {
        holder.button.setVisibility(View.VISIBLE);
        holder.button.setOnClickListener(v -> info.getActionListener().onContactItemActionClick(v, info));
      } else {
        holder.button.setVisibility(View.GONE);
      }
    } else {
      ContactRowHolder holder = (ContactRowHolder) view.getTag();
      // set the row information
      holder.infoText.setText(info.getInfo());
      // The plain row layout may lack a title view, in which case the title is skipped.
      if (holder.titleText != null) {
        holder.titleText.setText(info.getTitle());
      }
    }
  }
}
