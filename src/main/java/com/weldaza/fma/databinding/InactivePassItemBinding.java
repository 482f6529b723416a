/*
 * Holds direct references to a FrameLayout row and its two TextViews. It can only be built from an
 * already inflated view through bind, which looks up each child by id and fails as soon as one is
 * absent.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class InactivePassItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView usage;

  private InactivePassItemBinding(@NonNull FrameLayout rootView, @NonNull TextView description,
      @NonNull TextView usage) {
    this.rootView = rootView;
    this.description = description;
    this.usage = usage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Description is looked up before usage, so when both are missing only the description id
   * appears in the message. A root that is not a FrameLayout passes both lookups and then throws
   * ClassCastException at the final cast.
   */
  @NonNull
  public static InactivePassItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.inactivePassDescription;
      TextView description = (TextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.inactivePassUsage;
      TextView usage = (TextView) rootView.findViewById(id);
      if (usage == null) {
        break missingId;
      }

      return new InactivePassItemBinding((FrameLayout) rootView, description, usage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
