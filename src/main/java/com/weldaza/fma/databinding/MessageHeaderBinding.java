package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

/**
 * messageLayout is the same object as the root, exposed both as a field and through getRoot.
 */
public final class MessageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageHeader;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final ConstraintLayout messageLayout;

  @NonNull
  public final TextView messageSubHeader;

  private MessageHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageHeader,
      @NonNull ImageView messageIcon, @NonNull ConstraintLayout messageLayout,
      @NonNull TextView messageSubHeader) {
    this.rootView = rootView;
    this.messageHeader = messageHeader;
    this.messageIcon = messageIcon;
    this.messageLayout = messageLayout;
    this.messageSubHeader = messageSubHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out keeps id on the view that was not found.
    missingId: {
      id = R.id.messageHeader;
      TextView messageHeader = (TextView) rootView.findViewById(id);
      if (messageHeader == null) {
        break missingId;
      }

      id = R.id.messageIcon;
      ImageView messageIcon = (ImageView) rootView.findViewById(id);
      if (messageIcon == null) {
        break missingId;
      }

      // The root is cast and used as messageLayout; a root of another type throws here.
      ConstraintLayout messageLayout = (ConstraintLayout) rootView;

      id = R.id.messageSubHeader;
      TextView messageSubHeader = (TextView) rootView.findViewById(id);
      if (messageSubHeader == null) {
        break missingId;
      }

      return new MessageHeaderBinding((ConstraintLayout) rootView, messageHeader, messageIcon,
          messageLayout, messageSubHeader);
    }
    // Reports the missing id by resource name, not by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
