/*
 * Binds the views of a migration step screen from a root that is already inflated, since only bind
 * is offered. The toolbar and loading overlay are included layouts and are wrapped in their own
 * binding classes. The button, email field and container, and password view are kept as direct
 * references. Nine ids are checked in a fixed order. The first one missing ends the search with a
 * NullPointerException carrying its resource name.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fma.feature.login.presentation.PasswordView;
import com.weldaza.yogaroom.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentMigrationStepTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included toolbar layout, not a view; its own views are reached through it.
   */
  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailContainer;

  /**
   * Binding of the included loading overlay, whose bind requires a loadingIcon inside it.
   */
  @NonNull
  public final LoadingOverlayBinding loadingOverlay;

  @NonNull
  public final PasswordView passwordView;

  // stepNumber and the two labels are required to be present but are not kept
  private FragmentMigrationStepTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbarBinding appToolbar, @NonNull Button doneButton,
      @NonNull TextInputEditText email, @NonNull TextInputLayout emailContainer,
      @NonNull LoadingOverlayBinding loadingOverlay, @NonNull PasswordView passwordView,
      @NonNull TextView stepNumber, @NonNull TextView updateYourInfoMessage,
      @NonNull TextView updateYourSignInLabel) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.doneButton = doneButton;
    this.email = email;
    this.emailContainer = emailContainer;
    this.loadingOverlay = loadingOverlay;
    this.passwordView = passwordView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMigrationStepTwoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out of the labelled block leaves it naming
    // the missing view.
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, before the later ids here are checked.
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.doneButton;
      Button doneButton = (Button) rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = (TextInputEditText) rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      TextInputLayout emailContainer = (TextInputLayout) rootView.findViewById(id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      View loadingOverlay = rootView.findViewById(id);
      if (loadingOverlay == null) {
        break missingId;
      }
      // LoadingOverlayBinding.bind requires loadingIcon inside this include and casts the
      // include's root to FrameLayout.
      LoadingOverlayBinding binding_loadingOverlay = LoadingOverlayBinding.bind(loadingOverlay);

      id = R.id.passwordView;
      PasswordView passwordView = (PasswordView) rootView.findViewById(id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.stepNumber;
      TextView stepNumber = (TextView) rootView.findViewById(id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.updateYourInfoMessage;
      TextView updateYourInfoMessage = (TextView) rootView.findViewById(id);
      if (updateYourInfoMessage == null) {
        break missingId;
      }

      id = R.id.updateYourSignInLabel;
      TextView updateYourSignInLabel = (TextView) rootView.findViewById(id);
      if (updateYourSignInLabel == null) {
        break missingId;
      }

      // All nine views were found; the root must be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new FragmentMigrationStepTwoBinding((ConstraintLayout) rootView, binding_appToolbar, doneButton,
          email, emailContainer, binding_loadingOverlay, passwordView, stepNumber,
          updateYourInfoMessage, updateYourSignInLabel);
    }
    // The numeric id left from the failed lookup becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
