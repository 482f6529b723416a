/*
 * Wraps the view_more_sign_in layout and exposes its LinearLayout root and sign-in button. inflate
 * creates the view and hands it to bind, which checks that the button exists before building the
 * object.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class MoreSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button signInButton;

  private MoreSignInBinding(@NonNull LinearLayout rootView, @NonNull Button signInButton) {
    this.rootView = rootView;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent is used by the inflater only for layout parameters and is added to separately. A null
   * parent therefore works only when attachToParent is false.
   */
  @NonNull
  public static MoreSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_more_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the button can be reported missing. A root other than LinearLayout fails the cast with
   * ClassCastException after the button lookup succeeds.
   */
  @NonNull
  public static MoreSignInBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.moreSignInButton;
      Button signInButton = (Button) rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      return new MoreSignInBinding((LinearLayout) rootView, signInButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
