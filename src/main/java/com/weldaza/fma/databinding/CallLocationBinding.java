/*
 * Wraps an inflated layout rooted in a ConstraintLayout and keeps its call button and call text
 * for callers. bind looks up each required child in turn and throws, naming the resource, at the
 * first one that is missing.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class CallLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button callLocationButton;

  @NonNull
  public final TextView callLocationText;

  /**
   * The spacer, the image and rootLayout are taken only so that bind can require them; they are
   * not stored.
   */
  private CallLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space callLocationBottomPad, @NonNull Button callLocationButton,
      @NonNull ImageView callLocationImage, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView callLocationText) {
    this.rootView = rootView;
    this.callLocationButton = callLocationButton;
    this.callLocationText = callLocationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, which the throw below reports.
    missingId: {
      id = R.id.callLocationBottomPad;
      Space callLocationBottomPad = rootView.findViewById(id);
      if (callLocationBottomPad == null) {
        break missingId;
      }

      id = R.id.callLocationButton;
      Button callLocationButton = rootView.findViewById(id);
      if (callLocationButton == null) {
        break missingId;
      }

      id = R.id.callLocationImage;
      ImageView callLocationImage = rootView.findViewById(id);
      if (callLocationImage == null) {
        break missingId;
      }

      // No lookup is needed, since the root itself is the layout; the cast throws
      // ClassCastException if the root is another type.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.callLocationText;
      TextView callLocationText = rootView.findViewById(id);
      if (callLocationText == null) {
        break missingId;
      }

      return new CallLocationBinding(rootLayout, callLocationBottomPad,
          callLocationButton, callLocationImage, rootLayout, callLocationText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
