/*
 * Binds an already inflated profile view by checking its four required children in a fixed order.
 * It then exposes the count text, name text and photo together with the root layout. The root is
 * exposed twice, through getRoot and as profileLayout. The background view must be present, but it
 * is not kept after the check.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fma.views.widgets.ProfileBackgroundView;
import com.weldaza.yogaroom.R;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView classCount;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView profilePhoto;

  private ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView classCount,
      @NonNull ConstraintLayout profileLayout, @NonNull TextView name,
      @NonNull ProfileBackgroundView profileBackgroundView, @NonNull ImageView profilePhoto) {
    this.rootView = rootView;
    this.classCount = classCount;
    this.profileLayout = profileLayout;
    this.name = name;
    this.profilePhoto = profilePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is classCount, name, profileBackgroundView, then profilePhoto. The first absent
   * view is the one reported, so with both name and photo missing the message names name.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.classCount;
      TextView classCount = (TextView) rootView.findViewById(id);
      if (classCount == null) {
        break missingId;
      }

      // No lookup happens here: the root itself becomes profileLayout. A root that is not a
      // ConstraintLayout throws ClassCastException at this cast, before name is searched.
      ConstraintLayout profileLayout = (ConstraintLayout) rootView;

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // This view is looked up only to require its presence. The constructor receives it but has
      // no field to keep it.
      id = R.id.profileBackgroundView;
      ProfileBackgroundView profileBackgroundView = (ProfileBackgroundView) rootView.findViewById(id);
      if (profileBackgroundView == null) {
        break missingId;
      }

      id = R.id.profilePhoto;
      ImageView profilePhoto = (ImageView) rootView.findViewById(id);
      if (profilePhoto == null) {
        break missingId;
      }

      // The same root object fills both the rootView and profileLayout parameters.
      return new ProfileBinding(profileLayout, classCount, profileLayout, name,
          profileBackgroundView, profilePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
