/*
 * Wraps an update-your-info form in a ConstraintLayout: a toolbar include, first- and last-name
 * fields with their containers, a country drop-down and a next button. bind looks up each required
 * child in a fixed order, keeping the id under check. The first missing view stops the lookup and
 * throws with that resource name. The label, step-number and message text views are required but
 * not kept.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class UpdateInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final TextInputLayout countryContainer;

  @NonNull
  public final AutoCompleteTextView countryDropDown;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputLayout firstNameContainer;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputLayout lastNameContainer;

  @NonNull
  public final Button nextButton;

  /**
   * beforeYouSignInLabel, stepNumber and updateYourInfoMessage are accepted only to be required;
   * they are not stored.
   */
  private UpdateInfoBinding(@NonNull ConstraintLayout rootView, @NonNull AppToolbarBinding appToolbar,
      @NonNull TextView beforeYouSignInLabel, @NonNull TextInputLayout countryContainer,
      @NonNull AutoCompleteTextView countryDropDown, @NonNull TextInputEditText firstName,
      @NonNull TextInputLayout firstNameContainer, @NonNull TextInputEditText lastName,
      @NonNull TextInputLayout lastNameContainer, @NonNull Button nextButton,
      @NonNull TextView stepNumber, @NonNull TextView updateYourInfoMessage) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.countryContainer = countryContainer;
    this.countryDropDown = countryDropDown;
    this.firstName = firstName;
    this.firstNameContainer = firstNameContainer;
    this.lastName = lastName;
    this.lastNameContainer = lastNameContainer;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      // A missing toolbar skips everything inside this block and falls through to the throw with
      // id still set to the toolbar's id.
      if (appToolbar != null) {
        // The toolbar binding is built before the other children are checked.
        AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);
        id = R.id.beforeYouSignInLabel;
        TextView beforeYouSignInLabel = rootView.findViewById(id);
        if (beforeYouSignInLabel == null) {
          break missingId;
        }

        id = R.id.countryContainer;
        TextInputLayout countryContainer = rootView.findViewById(id);
        if (countryContainer == null) {
          break missingId;
        }

        id = R.id.countryDropDown;
        AutoCompleteTextView countryDropDown = rootView.findViewById(id);
        if (countryDropDown == null) {
          break missingId;
        }

        id = R.id.firstName;
        TextInputEditText firstName = rootView.findViewById(id);
        if (firstName == null) {
          break missingId;
        }

        id = R.id.firstNameContainer;
        TextInputLayout firstNameContainer = rootView.findViewById(id);
        if (firstNameContainer == null) {
          break missingId;
        }

        id = R.id.lastName;
        TextInputEditText lastName = rootView.findViewById(id);
        if (lastName == null) {
          break missingId;
        }

        id = R.id.lastNameContainer;
        TextInputLayout lastNameContainer = rootView.findViewById(id);
        if (lastNameContainer == null) {
          break missingId;
        }

        id = R.id.nextButton;
        Button nextButton = rootView.findViewById(id);
        if (nextButton == null) {
          break missingId;
        }

        id = R.id.stepNumber;
        TextView stepNumber = rootView.findViewById(id);
        if (stepNumber == null) {
          break missingId;
        }

        id = R.id.updateYourInfoMessage;
        TextView updateYourInfoMessage = rootView.findViewById(id);
        if (updateYourInfoMessage == null) {
          break missingId;
        }

        // The cast requires the root to be a ConstraintLayout; it is not checked against a view
        // id.
        return new UpdateInfoBinding((ConstraintLayout) rootView, binding_appToolbar,
            beforeYouSignInLabel, countryContainer, countryDropDown, firstName, firstNameContainer,
            lastName, lastNameContainer, nextButton, stepNumber, updateYourInfoMessage);
      }
    }
    // Reached by any break or a missing toolbar, naming the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
