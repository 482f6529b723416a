/*
 * Binds a header row whose root is a LinearLayout and whose only required child is an ImageView
 * with id right_icon. bind looks up the icon and returns a binding that wraps the root and the
 * icon. If the icon is absent, it throws a NullPointerException naming the id. getRoot hands back
 * the row itself.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldaza.yogaroom.R;

public final class ProfileScheduleHeaderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rightIcon;

  private ProfileScheduleHeaderRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileScheduleHeaderRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.right_icon;
      ImageView rightIcon = (ImageView) rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout. Otherwise ClassCastException is
      // thrown here, after the icon was already found.
      return new ProfileScheduleHeaderRowBinding((LinearLayout) rootView, rightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
