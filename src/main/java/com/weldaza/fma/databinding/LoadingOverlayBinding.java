/*
 * Binds the loading overlay layout. Its root FrameLayout is exposed both as the root and as
 * container. The loadingIcon progress bar must be present but is not kept.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class LoadingOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private LoadingOverlayBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingIcon,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingIcon;
      ProgressBar loadingIcon = (ProgressBar) rootView.findViewById(id);
      if (loadingIcon == null) {
        break missingId;
      }

      // The container is the layout root itself. A root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      return new LoadingOverlayBinding(container, loadingIcon, container);
    }
    // Reached only when loadingIcon is missing; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
