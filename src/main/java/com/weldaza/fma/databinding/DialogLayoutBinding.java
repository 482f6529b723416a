/*
 * Holds direct references to the views of the dialog_layout layout. inflate creates the layout and
 * passes it to bind. bind requires the iconography frame, share button, title icon and title text,
 * and keeps all four. If one is missing, bind throws a NullPointerException naming the first id it
 * could not find.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;
import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

public final class DialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout iconographyLayout;

  @NonNull
  public final IconButton shareButton;

  @NonNull
  public final IconTextView titleIconView;

  @NonNull
  public final TextView titleView;

  private DialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout iconographyLayout, @NonNull IconButton shareButton,
      @NonNull IconTextView titleIconView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.iconographyLayout = iconographyLayout;
    this.shareButton = shareButton;
    this.titleIconView = titleIconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and only added to the parent when asked, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it still holds the id whose view was
    // missing; the checks stop at the first miss.
    missingId: {
      id = R.id.iconographyLayout;
      FrameLayout iconographyLayout = (FrameLayout) rootView.findViewById(id);
      if (iconographyLayout == null) {
        break missingId;
      }

      id = R.id.shareButton;
      IconButton shareButton = (IconButton) rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.titleIconView;
      IconTextView titleIconView = (IconTextView) rootView.findViewById(id);
      if (titleIconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new DialogLayoutBinding((RelativeLayout) rootView, iconographyLayout, shareButton,
          titleIconView, titleView);
    }
    // The numeric id is turned into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
