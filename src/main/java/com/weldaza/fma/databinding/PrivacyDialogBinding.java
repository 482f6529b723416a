/*
 * Binds the privacy dialog layout, exposing only its close image and view button. inflate creates
 * the view unattached, adds it to the parent when asked and passes it to bind. bind also requires
 * the heading, barrier and message to exist, checking ids in order and throwing for the first one
 * missing.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class PrivacyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button viewButton;

  private PrivacyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView heading,
      @NonNull Barrier horizontalBarrier, @NonNull ConstraintLayout layout,
      @NonNull TextView message, @NonNull Button viewButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The close control is an ImageView, not a Button, so the layout must declare it as one for
      // this cast to hold.
      id = R.id.close_button;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = (TextView) rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.horizontalBarrier;
      Barrier horizontalBarrier = (Barrier) rootView.findViewById(id);
      if (horizontalBarrier == null) {
        break missingId;
      }

      // layout is the root cast, so it is the same view that getRoot returns.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = com.weldaza.yogaroom.R.id.message;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.view_button;
      Button viewButton = (Button) rootView.findViewById(id);
      if (viewButton == null) {
        break missingId;
      }

      return new PrivacyDialogBinding((ConstraintLayout) rootView, closeButton, heading,
          horizontalBarrier, layout, message, viewButton);
    }
    // For example, with close_button and heading present but horizontalBarrier absent, the break
    // leaves id at horizontalBarrier and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
