/*
 * Gives typed access to the error text and progress bar of the loading state layout, whose root is
 * a FrameLayout. inflate creates the layout unattached, adds it to the parent on request, then
 * passes it to bind. bind checks both children in order and throws on the first absent one.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class LoadingStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ProgressBar loadingIcon;

  private LoadingStateBinding(@NonNull FrameLayout rootView, @NonNull TextView errorMessage,
      @NonNull ProgressBar loadingIcon) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.loadingIcon = loadingIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps parent-based layout params, while the explicit addView below
    // controls attachment. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.loading_state_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingStateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.errorMessage;
      TextView errorMessage = (TextView) rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.loadingIcon;
      ProgressBar loadingIcon = (ProgressBar) rootView.findViewById(id);
      if (loadingIcon == null) {
        break missingId;
      }

      // Both lookups succeeded by this point, so neither field of the result is null.
      return new LoadingStateBinding((FrameLayout) rootView, errorMessage, loadingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
