/*
 * Binds an empty-state layout whose root is a LinearLayout, exposing its action button, header,
 * subheader, icon and a refresh text view as public fields. The static bind looks up each child by
 * id and throws a NullPointerException naming the first one missing. The emptyLayout field is the
 * root itself, not a separate child.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class EmptyStateBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button emptyActionButton;

  @NonNull
  public final TextView emptyHeader;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptySubHeader;

  @NonNull
  public final TextView refreshButton;

  private EmptyStateBinding2(@NonNull LinearLayout rootView, @NonNull Button emptyActionButton,
      @NonNull TextView emptyHeader, @NonNull ImageView emptyIcon,
      @NonNull LinearLayout emptyLayout, @NonNull TextView emptySubHeader,
      @NonNull TextView refreshButton) {
    this.rootView = rootView;
    this.emptyActionButton = emptyActionButton;
    this.emptyHeader = emptyHeader;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.emptySubHeader = emptySubHeader;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding2 bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error raised after a break names the first missing
    // view.
    int id;
    missingId: {
      id = R.id.emptyActionButton;
      Button emptyActionButton = rootView.findViewById(R.id.emptyActionButton);
      if (emptyActionButton == null) {
        break missingId;
      }

      id = R.id.emptyHeader;
      TextView emptyHeader = rootView.findViewById(R.id.emptyHeader);
      if (emptyHeader == null) {
        break missingId;
      }

      id = R.id.emptyIcon;
      ImageView emptyIcon = rootView.findViewById(R.id.emptyIcon);
      if (emptyIcon == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as emptyLayout, so this step cannot fail and leaves
      // id unchanged. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout emptyLayout = (LinearLayout) rootView;

      id = R.id.emptySubHeader;
      TextView emptySubHeader = rootView.findViewById(R.id.emptySubHeader);
      if (emptySubHeader == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      TextView refreshButton = rootView.findViewById(R.id.refreshButton);
      if (refreshButton == null) {
        break missingId;
      }

      // rootView and emptyLayout are the same object, so getRoot and the emptyLayout field give
      // back one view.
      return new EmptyStateBinding2((LinearLayout) rootView, emptyActionButton, emptyHeader,
          emptyIcon, emptyLayout, emptySubHeader, refreshButton);
    }
    // Resolves the id to its resource name for the message; only the first missing view is
    // reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
