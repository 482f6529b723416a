/*
 * Holds typed references to the views of the icon message dialog layout. inflate builds the layout
 * unattached, adds it to the parent if asked, then hands the root to bind. bind finds each
 * required child by id in a fixed order and stops at the first absent one, so a binding exists
 * only when every checked view is present. The root must be a ConstraintLayout, since bind casts
 * it directly.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class DialogMessageWithIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  private DialogMessageWithIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomPad, @NonNull ImageView icon, @NonNull ConstraintLayout layout,
      @NonNull TextView message, @NonNull Button primaryButton, @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the parent supply layout parameters,
    // while the add is left to the next step. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.dialog_message_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageWithIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // bottomPad has no public field, yet bind still throws if it is absent.
      id = R.id.bottomPad;
      Space bottomPad = (Space) rootView.findViewById(id);
      if (bottomPad == null) {
        break missingId;
      }

      id = com.weldaza.yogaroom.R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The layout reference is the root itself, cast rather than looked up, so it can never be
      // the reported missing id.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = com.weldaza.yogaroom.R.id.message;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = (Button) rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = (Button) rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new DialogMessageWithIconBinding((ConstraintLayout) rootView, bottomPad, icon, layout,
          message, primaryButton, secondaryButton);
    }
    // This line is reached only by a break, and id then holds the last id tried. For example, if
    // message is absent, id is the message id and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
