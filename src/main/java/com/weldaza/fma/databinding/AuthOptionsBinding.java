/*
 * Binds an options layout with a ConstraintLayout root and exposes its toolbar binding, four
 * continue buttons and a sign-in link as typed fields. bind checks twelve child ids in a fixed
 * order and throws a NullPointerException naming the first one missing. Only when all are present
 * does it call the private constructor.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class AuthOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final Button continueWithAppleButton;

  @NonNull
  public final Button continueWithEmailButton;

  @NonNull
  public final Button continueWithFacebookButton;

  @NonNull
  public final Button continueWithGoogleButton;

  @NonNull
  public final TextView signInLink;

  /**
   * Six of the views passed in get no field: alreadyLoggedIn, the logo, the label, both bars and
   * orText. bind requires them, but they are not reachable from the binding.
   */
  private AuthOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alreadyLoggedIn,
      @NonNull AppToolbarBinding appToolbar, @NonNull Button continueWithAppleButton,
      @NonNull Button continueWithEmailButton, @NonNull Button continueWithFacebookButton,
      @NonNull Button continueWithGoogleButton, @NonNull ImageView createAccountBusinessLogo,
      @NonNull TextView createAccountLabel, @NonNull View leftBar, @NonNull TextView orText,
      @NonNull View rightBar, @NonNull TextView signInLink) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.continueWithAppleButton = continueWithAppleButton;
    this.continueWithEmailButton = continueWithEmailButton;
    this.continueWithFacebookButton = continueWithFacebookButton;
    this.continueWithGoogleButton = continueWithGoogleButton;
    this.signInLink = signInLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthOptionsBinding bind(@NonNull View rootView) {
    // Every path that reaches the throw has assigned this at the lookup that failed.
    int id;
    missingId: {
      // alreadyLoggedIn is checked first, so a layout missing it fails before the toolbar is
      // wrapped.
      id = R.id.alreadyLoggedIn;
      TextView alreadyLoggedIn = rootView.findViewById(id);
      if (alreadyLoggedIn == null) {
        break missingId;
      }

      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.continueWithAppleButton;
      Button continueWithAppleButton = rootView.findViewById(id);
      if (continueWithAppleButton == null) {
        break missingId;
      }

      id = R.id.continueWithEmailButton;
      Button continueWithEmailButton = rootView.findViewById(id);
      if (continueWithEmailButton == null) {
        break missingId;
      }

      id = R.id.continueWithFacebookButton;
      Button continueWithFacebookButton = rootView.findViewById(id);
      if (continueWithFacebookButton == null) {
        break missingId;
      }

      id = R.id.continueWithGoogleButton;
      Button continueWithGoogleButton = rootView.findViewById(id);
      if (continueWithGoogleButton == null) {
        break missingId;
      }

      id = R.id.createAccountBusinessLogo;
      ImageView createAccountBusinessLogo = rootView.findViewById(id);
      if (createAccountBusinessLogo == null) {
        break missingId;
      }

      id = R.id.createAccountLabel;
      TextView createAccountLabel = rootView.findViewById(id);
      if (createAccountLabel == null) {
        break missingId;
      }

      // leftBar and rightBar are found as plain View, so a view of any type with these ids passes;
      // only presence is checked.
      id = R.id.leftBar;
      View leftBar = rootView.findViewById(id);
      if (leftBar == null) {
        break missingId;
      }

      id = R.id.orText;
      TextView orText = rootView.findViewById(id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.rightBar;
      View rightBar = rootView.findViewById(id);
      if (rightBar == null) {
        break missingId;
      }

      id = R.id.signInLink;
      TextView signInLink = rootView.findViewById(id);
      if (signInLink == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a root of another type fails with
      // ClassCastException after all lookups have passed.
      return new AuthOptionsBinding((ConstraintLayout) rootView, alreadyLoggedIn,
          binding_appToolbar, continueWithAppleButton, continueWithEmailButton,
          continueWithFacebookButton, continueWithGoogleButton, createAccountBusinessLogo,
          createAccountLabel, leftBar, orText, rightBar, signInLink);
    }
    // Reached only by a break; for example, when signInLink alone is absent, the eleven earlier
    // checks pass and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
