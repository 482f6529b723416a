/*
 * Holds the views of a profile empty-state row: a heading, a subheading and an explore button
 * under a LinearLayout root. The static bind resolves each view by id under the given root, in a
 * fixed order. It either returns a binding whose fields are all non-null or throws, naming the
 * first id it could not find. getRoot hands back the root so it can be attached to a parent.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

import com.weldaza.yogaroom.R;

public final class FragmentProfileEmptyActionRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyHeading;

  @NonNull
  public final TextView emptySubheading;

  @NonNull
  public final MaterialButton exploreButton;

  /**
   * Private, so bind is the only way to get an instance, and every view it passes has already been
   * checked for null.
   */
  private FragmentProfileEmptyActionRowBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyHeading,
      @NonNull TextView emptySubheading,
      @NonNull MaterialButton exploreButton) {
    this.rootView = rootView;
    this.emptyHeading = emptyHeading;
    this.emptySubheading = emptySubheading;
    this.exploreButton = exploreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEmptyActionRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_heading;
      TextView emptyHeading = (TextView) rootView.findViewById(id);
      if (emptyHeading == null) {
        break missingId;
      }

      id = R.id.empty_subheading;
      TextView emptySubheading = (TextView) rootView.findViewById(id);
      if (emptySubheading == null) {
        break missingId;
      }

      id = R.id.explore_button;
      MaterialButton exploreButton = (MaterialButton) rootView.findViewById(id);
      if (exploreButton == null) {
        break missingId;
      }

      // The root cast assumes the row's top view is a LinearLayout; another type throws
      // ClassCastException here, after all three lookups have succeeded.
      return new FragmentProfileEmptyActionRowBinding((LinearLayout) rootView, emptyHeading, emptySubheading, exploreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
