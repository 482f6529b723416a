/*
 * Wraps an already inflated empty-state layout whose root is a LinearLayout, giving typed access
 * to its heading, subheading and explore button. bind is the only way to build one. It looks up
 * each child by id and throws, naming the first one that is missing.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyHeading;

  @NonNull
  public final TextView emptySubheading;

  @NonNull
  public final Button exploreButton;

  private EmptyStateBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyHeading,
      @NonNull LinearLayout emptyLayout, @NonNull TextView emptySubheading,
      @NonNull Button exploreButton) {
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
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyHeading;
      TextView emptyHeading = (TextView) rootView.findViewById(id);
      if (emptyHeading == null) {
        break missingId;
      }

      // emptyLayout is the root cast directly, so no lookup or null check applies to it. A root of
      // any other type fails here with a ClassCastException.
      LinearLayout emptyLayout = (LinearLayout) rootView;

      id = R.id.emptySubheading;
      TextView emptySubheading = (TextView) rootView.findViewById(id);
      if (emptySubheading == null) {
        break missingId;
      }

      id = R.id.exploreButton;
      Button exploreButton = (Button) rootView.findViewById(id);
      if (exploreButton == null) {
        break missingId;
      }

      return new EmptyStateBinding((LinearLayout) rootView, emptyHeading, emptyLayout,
          emptySubheading, exploreButton);
    }
    // The label block is left only through a break, so id names the view that was not found. For
    // example, it names exploreButton when the first two lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
