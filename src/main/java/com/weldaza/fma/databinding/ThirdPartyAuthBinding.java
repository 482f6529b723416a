/*
 * Binds a layout with a ConstraintLayout root and exposes its toolbar binding and progress bar.
 * inflate builds fragment_third_party_auth and calls bind. bind requires the toolbar and
 * loadingIcon ids, wraps the toolbar in its own binding, and throws a NullPointerException naming
 * the first missing id.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class ThirdPartyAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final ProgressBar loadingIcon;

  /**
   * rootLayout is the same object as rootView and is not stored.
   */
  private ThirdPartyAuthBinding(@NonNull ConstraintLayout rootView, @NonNull AppToolbarBinding appToolbar,
      @NonNull ProgressBar loadingIcon, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.loadingIcon = loadingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdPartyAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding to the parent keeps root as the new view for bind. If
    // attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.fragment_third_party_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdPartyAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.loadingIcon;
      ProgressBar loadingIcon = rootView.findViewById(id);
      if (loadingIcon == null) {
        break missingId;
      }

      // The root is used directly rather than found by id, so no missing-id check covers it.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ThirdPartyAuthBinding((ConstraintLayout) rootView, binding_appToolbar,
          loadingIcon, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
