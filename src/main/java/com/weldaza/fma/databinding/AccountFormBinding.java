/*
 * Wraps an inflated account form whose root is a ConstraintLayout and exposes its toolbar, name,
 * email, country and password inputs, next button, field group and loading overlay as typed final
 * fields. Callers pass an already inflated root to bind. bind looks up each required child id in a
 * fixed order and wraps the included toolbar and loading overlay in their own bindings. Only then
 * does it call the private constructor. The first id not found stops the lookup and is reported by
 * resource name in a NullPointerException, so every returned binding has all fields set.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fma.feature.login.presentation.PasswordView;
import com.weldaza.fma.feature.profile.NoInputAutocompleteTextView;
import com.weldaza.yogaroom.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, since the constructor is private, and no field is reassigned
 * after construction.
 */
public final class AccountFormBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group accountFields;

  /**
   * A nested binding over the included toolbar view, not the view itself.
   */
  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final NoInputAutocompleteTextView country;

  @NonNull
  public final TextInputLayout countryLayout;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputLayout firstNameInputLayout;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputLayout lastNameInputLayout;

  @NonNull
  public final LoadingOverlayBinding loadingOverlay;

  @NonNull
  public final PasswordView passwordView;

  /**
   * buttonLayout and fieldsContainer are received here but get no field; bind still looks them up,
   * so a layout lacking either is rejected.
   */
  private AccountFormBinding(@NonNull ConstraintLayout rootView, @NonNull Group accountFields,
      @NonNull AppToolbarBinding appToolbar, @NonNull LinearLayout buttonLayout,
      @NonNull Button buttonNext, @NonNull NoInputAutocompleteTextView country,
      @NonNull TextInputLayout countryLayout, @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailInputLayout, @NonNull ConstraintLayout fieldsContainer,
      @NonNull TextInputEditText firstName, @NonNull TextInputLayout firstNameInputLayout,
      @NonNull TextInputEditText lastName, @NonNull TextInputLayout lastNameInputLayout,
      @NonNull LoadingOverlayBinding loadingOverlay, @NonNull PasswordView passwordView) {
    this.rootView = rootView;
    this.accountFields = accountFields;
    this.appToolbar = appToolbar;
    this.buttonNext = buttonNext;
    this.country = country;
    this.countryLayout = countryLayout;
    this.email = email;
    this.emailInputLayout = emailInputLayout;
    this.firstName = firstName;
    this.firstNameInputLayout = firstNameInputLayout;
    this.lastName = lastName;
    this.lastNameInputLayout = lastNameInputLayout;
    this.loadingOverlay = loadingOverlay;
    this.passwordView = passwordView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountFormBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the labeled block can name
    // whichever lookup failed.
    int id;
    // Every break out of this block skips the return and falls through to the exception, so the
    // block ends normally only by returning a complete binding.
    missingId: {
      id = R.id.accountFields;
      Group accountFields = rootView.findViewById(id);
      if (accountFields == null) {
        break missingId;
      }

      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped as soon as it is found, before any later id is checked.
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      Button buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.country;
      NoInputAutocompleteTextView country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      TextInputLayout countryLayout = rootView.findViewById(id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      TextInputLayout emailInputLayout = rootView.findViewById(id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.fieldsContainer;
      ConstraintLayout fieldsContainer = rootView.findViewById(id);
      if (fieldsContainer == null) {
        break missingId;
      }

      id = R.id.firstName;
      TextInputEditText firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.firstNameInputLayout;
      TextInputLayout firstNameInputLayout = rootView.findViewById(id);
      if (firstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextInputEditText lastName = rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.lastNameInputLayout;
      TextInputLayout lastNameInputLayout = rootView.findViewById(id);
      if (lastNameInputLayout == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      View loadingOverlay = rootView.findViewById(id);
      if (loadingOverlay == null) {
        break missingId;
      }
      LoadingOverlayBinding binding_loadingOverlay = LoadingOverlayBinding.bind(loadingOverlay);

      id = R.id.passwordView;
      PasswordView passwordView = rootView.findViewById(id);
      if (passwordView == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; a root of another type throws ClassCastException
      // here, after all child lookups succeeded.
      return new AccountFormBinding((ConstraintLayout) rootView, accountFields, binding_appToolbar,
          buttonLayout, buttonNext, country, countryLayout, email, emailInputLayout,
          fieldsContainer, firstName, firstNameInputLayout, lastName, lastNameInputLayout,
          binding_loadingOverlay, passwordView);
    }
    // getResourceName turns the failing numeric id into its resource name for the message; for
    // example, if only the email view is absent, id still equals R.id.email at the break, so that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
