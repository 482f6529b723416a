/*
 * Wraps a header layout whose root is a FrameLayout: bind checks for three child views by id and
 * keeps the root and the right icon, throwing with the resource name of the first view it cannot
 * find.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class ReviewHeaderBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView rightIcon;

  private ReviewHeaderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout headerContainer,
      @NonNull ImageView rightIcon, @NonNull TextView text1) {
    this.rootView = rootView;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewHeaderBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // A missing view breaks out of this block to the throw below, with id still naming that view;
    // success returns from inside the block.
    missingId: {
      id = R.id.header_container;
      LinearLayout headerContainer = (LinearLayout) rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = (ImageView) rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = (TextView) rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws.
      return new ReviewHeaderBinding((FrameLayout) rootView, headerContainer, rightIcon, text1);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
