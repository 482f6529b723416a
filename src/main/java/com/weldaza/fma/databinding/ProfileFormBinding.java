/*
 * Wraps the profile form layout: a FrameLayout root holding a toolbar, a scroll view of text
 * inputs with their TextInputLayout wrappers, several NoInputAutocompleteTextView fields, two
 * check boxes, and empty-state and loading overlay includes. inflate turns R.layout.profile_form
 * into a view tree and hands it to bind. bind looks up every required child by id, wraps the four
 * included layouts in their own binding classes, and stores everything in final fields through the
 * private constructor. If any id is missing, bind throws instead of returning a partial object, so
 * every field of a returned instance is non-null.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weldaza.fma.feature.profile.NoInputAutocompleteTextView;
import com.weldaza.yogaroom.R;

public final class ProfileFormBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot. It is the very view bind was given, cast to
   * FrameLayout, not a child of it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView additionalInfoHeader;

  /**
   * Holds a binding object for an included layout, not a View. The toolbar's own children are
   * reached through that binding's fields.
   */
  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final TextInputEditText birthdayInput;

  @NonNull
  public final TextInputLayout birthdayLayout;

  /**
   * A plain FrameLayout found under its own id. It is separate from callLocationLayout, which
   * holds the binding of an included layout.
   */
  @NonNull
  public final FrameLayout callLocationGroup;

  /**
   * Built by CallLocationBinding.bind from the view found under R.id.callLocationLayout during
   * this class's bind.
   */
  @NonNull
  public final CallLocationBinding callLocationLayout;

  @NonNull
  public final TextInputEditText cellPhoneInput;

  @NonNull
  public final TextInputLayout cellPhoneLayout;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final TextInputLayout cityLayout;

  /**
   * Typed as the profile feature's NoInputAutocompleteTextView. The view under this id in the
   * layout must be of that class, or bind fails with a ClassCastException.
   */
  @NonNull
  public final NoInputAutocompleteTextView countryInput;

  @NonNull
  public final TextInputLayout countryLayout;

  @NonNull
  public final CheckBox emailOptInCheckbox;

  @NonNull
  public final TextInputLayout emailOptInLayout;

  @NonNull
  public final TextInputEditText emergencyContactEmailInput;

  @NonNull
  public final TextInputLayout emergencyContactEmailLayout;

  @NonNull
  public final TextView emergencyContactInfoHeader;

  @NonNull
  public final TextInputEditText emergencyContactNameInput;

  @NonNull
  public final TextInputLayout emergencyContactNameLayout;

  @NonNull
  public final TextInputEditText emergencyContactPhoneInput;

  @NonNull
  public final TextInputLayout emergencyContactPhoneLayout;

  @NonNull
  public final TextInputEditText emergencyContactRelationshipInput;

  @NonNull
  public final TextInputLayout emergencyContactRelationshipLayout;

  /**
   * Binding of the empty-state include, built by EmptyStateBinding2.bind from the view found under
   * R.id.emptyLayout.
   */
  @NonNull
  public final EmptyStateBinding2 emptyLayout;

  @NonNull
  public final LinearLayout formFieldsFlow;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final NoInputAutocompleteTextView genderInput;

  @NonNull
  public final TextInputLayout genderLayout;

  @NonNull
  public final TextInputEditText homePhoneInput;

  @NonNull
  public final TextInputLayout homePhoneLayout;

  @NonNull
  public final CheckBox liabilityWaiverCheckbox;

  @NonNull
  public final TextInputLayout liabilityWaiverLayout;

  /**
   * Binding of the loading overlay include, built by LoadingOverlayBinding.bind during bind.
   */
  @NonNull
  public final LoadingOverlayBinding loadingOverlay;

  @NonNull
  public final TextInputEditText middleNameInput;

  @NonNull
  public final TextInputLayout middleNameLayout;

  @NonNull
  public final TextInputEditText postalCodeInput;

  @NonNull
  public final TextInputLayout postalCodeLayout;

  @NonNull
  public final NoInputAutocompleteTextView referredByInput;

  @NonNull
  public final TextInputLayout referredByLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final NoInputAutocompleteTextView stateInput;

  @NonNull
  public final TextInputLayout stateLayout;

  @NonNull
  public final TextInputEditText streetAddressInput;

  @NonNull
  public final TextInputLayout streetAddressLayout;

  @NonNull
  public final LinearLayout userAccountGroup;

  @NonNull
  public final TextView userEmailAddress;

  @NonNull
  public final TextInputEditText workPhoneInput;

  @NonNull
  public final TextInputLayout workPhoneLayout;

  /**
   * Private, so bind is the only way to get an instance, and bind supplies every argument only
   * after checking it is non-null. Parameters follow the field order. The call in bind must list
   * its arguments in exactly this order, because many neighbouring parameters share a type and a
   * swap would still compile.
   */
  private ProfileFormBinding(@NonNull FrameLayout rootView, @NonNull TextView additionalInfoHeader, @NonNull AppToolbarBinding appToolbar, @NonNull TextInputEditText birthdayInput, @NonNull TextInputLayout birthdayLayout, @NonNull FrameLayout callLocationGroup, @NonNull CallLocationBinding callLocationLayout, @NonNull TextInputEditText cellPhoneInput, @NonNull TextInputLayout cellPhoneLayout, @NonNull TextInputEditText cityInput, @NonNull TextInputLayout cityLayout, @NonNull NoInputAutocompleteTextView countryInput, @NonNull TextInputLayout countryLayout, @NonNull CheckBox emailOptInCheckbox, @NonNull TextInputLayout emailOptInLayout, @NonNull TextInputEditText emergencyContactEmailInput, @NonNull TextInputLayout emergencyContactEmailLayout, @NonNull TextView emergencyContactInfoHeader, @NonNull TextInputEditText emergencyContactNameInput, @NonNull TextInputLayout emergencyContactNameLayout, @NonNull TextInputEditText emergencyContactPhoneInput, @NonNull TextInputLayout emergencyContactPhoneLayout, @NonNull TextInputEditText emergencyContactRelationshipInput, @NonNull TextInputLayout emergencyContactRelationshipLayout, @NonNull EmptyStateBinding2 emptyLayout, @NonNull LinearLayout formFieldsFlow, @NonNull TextView fullName, @NonNull NoInputAutocompleteTextView genderInput, @NonNull TextInputLayout genderLayout, @NonNull TextInputEditText homePhoneInput, @NonNull TextInputLayout homePhoneLayout, @NonNull CheckBox liabilityWaiverCheckbox, @NonNull TextInputLayout liabilityWaiverLayout, @NonNull LoadingOverlayBinding loadingOverlay, @NonNull TextInputEditText middleNameInput, @NonNull TextInputLayout middleNameLayout, @NonNull TextInputEditText postalCodeInput, @NonNull TextInputLayout postalCodeLayout, @NonNull NoInputAutocompleteTextView referredByInput, @NonNull TextInputLayout referredByLayout, @NonNull NestedScrollView scrollView, @NonNull NoInputAutocompleteTextView stateInput, @NonNull TextInputLayout stateLayout, @NonNull TextInputEditText streetAddressInput, @NonNull TextInputLayout streetAddressLayout, @NonNull LinearLayout userAccountGroup, @NonNull TextView userEmailAddress, @NonNull TextInputEditText workPhoneInput, @NonNull TextInputLayout workPhoneLayout) {
    this.rootView = rootView;
    this.additionalInfoHeader = additionalInfoHeader;
    this.appToolbar = appToolbar;
    this.birthdayInput = birthdayInput;
    this.birthdayLayout = birthdayLayout;
    this.callLocationGroup = callLocationGroup;
    this.callLocationLayout = callLocationLayout;
    this.cellPhoneInput = cellPhoneInput;
    this.cellPhoneLayout = cellPhoneLayout;
    this.cityInput = cityInput;
    this.cityLayout = cityLayout;
    this.countryInput = countryInput;
    this.countryLayout = countryLayout;
    this.emailOptInCheckbox = emailOptInCheckbox;
    this.emailOptInLayout = emailOptInLayout;
    this.emergencyContactEmailInput = emergencyContactEmailInput;
    this.emergencyContactEmailLayout = emergencyContactEmailLayout;
    this.emergencyContactInfoHeader = emergencyContactInfoHeader;
    this.emergencyContactNameInput = emergencyContactNameInput;
    this.emergencyContactNameLayout = emergencyContactNameLayout;
    this.emergencyContactPhoneInput = emergencyContactPhoneInput;
    this.emergencyContactPhoneLayout = emergencyContactPhoneLayout;
    this.emergencyContactRelationshipInput = emergencyContactRelationshipInput;
    this.emergencyContactRelationshipLayout = emergencyContactRelationshipLayout;
    this.emptyLayout = emptyLayout;
    this.formFieldsFlow = formFieldsFlow;
    this.fullName = fullName;
    this.genderInput = genderInput;
    this.genderLayout = genderLayout;
    this.homePhoneInput = homePhoneInput;
    this.homePhoneLayout = homePhoneLayout;
    this.liabilityWaiverCheckbox = liabilityWaiverCheckbox;
    this.liabilityWaiverLayout = liabilityWaiverLayout;
    this.loadingOverlay = loadingOverlay;
    this.middleNameInput = middleNameInput;
    this.middleNameLayout = middleNameLayout;
    this.postalCodeInput = postalCodeInput;
    this.postalCodeLayout = postalCodeLayout;
    this.referredByInput = referredByInput;
    this.referredByLayout = referredByLayout;
    this.scrollView = scrollView;
    this.stateInput = stateInput;
    this.stateLayout = stateLayout;
    this.streetAddressInput = streetAddressInput;
    this.streetAddressLayout = streetAddressLayout;
    this.userAccountGroup = userAccountGroup;
    this.userEmailAddress = userEmailAddress;
    this.workPhoneInput = workPhoneInput;
    this.workPhoneLayout = workPhoneLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view bind received, which is the top of the inflated layout, so adding it to a
    // parent adds the whole form.
    return rootView;
  }

  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from any container and stays detached. The
    // caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, while a
    // non-null parent still supplies layout params. Attaching is done by hand on the next lines,
    // so bind always receives the form root.
    View root = inflater.inflate(R.layout.profile_form, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this addView call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attaching. The lookups search only root and its descendants, whether or
    // not the form now sits inside parent.
    return bind(root);
  }

  @NonNull
  public static ProfileFormBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and can be named in
    // the error below.
    int id;
    // The labeled block gives failures a single exit: each lookup that returns null breaks out and
    // skips the return. Example: if the layout lacks R.id.cityInput, all checks through
    // cellPhoneLayout pass. id then becomes R.id.cityInput, findViewById returns null, and control
    // jumps to the throw with that id.
    missingId: {
      id = R.id.additionalInfoHeader;
      // findViewById checks rootView itself and its descendants. The assignment casts the result
      // to TextView, so a view of another class under this id throws ClassCastException rather
      // than breaking out.
      TextView additionalInfoHeader = rootView.findViewById(id);
      if (additionalInfoHeader == null) {
        break missingId;
      }

      id = R.id.appToolbar;
      // Included layouts are fetched as plain View, since only their presence is checked here.
      // Typing them is left to their own binding class.
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      // The include is wrapped right away, before any later id is checked. An exception from
      // AppToolbarBinding.bind propagates out of this method unchanged and never reaches the
      // missing-id message.
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.birthdayInput;
      TextInputEditText birthdayInput = rootView.findViewById(id);
      if (birthdayInput == null) {
        break missingId;
      }

      id = R.id.birthdayLayout;
      TextInputLayout birthdayLayout = rootView.findViewById(id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.callLocationGroup;
      // Looked up independently of callLocationLayout below. Both ids must be present, and this
      // code does not require either one to contain the other.
      FrameLayout callLocationGroup = rootView.findViewById(id);
      if (callLocationGroup == null) {
        break missingId;
      }

      id = R.id.callLocationLayout;
      View callLocationLayout = rootView.findViewById(id);
      if (callLocationLayout == null) {
        break missingId;
      }
      // Same pattern as the toolbar: the found view goes to CallLocationBinding.bind, and only the
      // resulting binding is kept.
      CallLocationBinding binding_callLocationLayout = CallLocationBinding.bind(callLocationLayout);

      id = R.id.cellPhoneInput;
      TextInputEditText cellPhoneInput = rootView.findViewById(id);
      if (cellPhoneInput == null) {
        break missingId;
      }

      id = R.id.cellPhoneLayout;
      TextInputLayout cellPhoneLayout = rootView.findViewById(id);
      if (cellPhoneLayout == null) {
        break missingId;
      }

      id = R.id.cityInput;
      TextInputEditText cityInput = rootView.findViewById(id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      TextInputLayout cityLayout = rootView.findViewById(id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.countryInput;
      // The id must resolve to a NoInputAutocompleteTextView. The same requirement applies to
      // genderInput, referredByInput and stateInput further down.
      NoInputAutocompleteTextView countryInput = rootView.findViewById(id);
      if (countryInput == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      TextInputLayout countryLayout = rootView.findViewById(id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.emailOptInCheckbox;
      // The check box and emailOptInLayout have separate ids, and both are required. The liability
      // waiver check box and layout are paired the same way.
      CheckBox emailOptInCheckbox = rootView.findViewById(id);
      if (emailOptInCheckbox == null) {
        break missingId;
      }

      id = R.id.emailOptInLayout;
      TextInputLayout emailOptInLayout = rootView.findViewById(id);
      if (emailOptInLayout == null) {
        break missingId;
      }

      id = R.id.emergencyContactEmailInput;
      TextInputEditText emergencyContactEmailInput = rootView.findViewById(id);
      if (emergencyContactEmailInput == null) {
        break missingId;
      }

      id = R.id.emergencyContactEmailLayout;
      TextInputLayout emergencyContactEmailLayout = rootView.findViewById(id);
      if (emergencyContactEmailLayout == null) {
        break missingId;
      }

      id = R.id.emergencyContactInfoHeader;
      TextView emergencyContactInfoHeader = rootView.findViewById(id);
      if (emergencyContactInfoHeader == null) {
        break missingId;
      }

      id = R.id.emergencyContactNameInput;
      TextInputEditText emergencyContactNameInput = rootView.findViewById(id);
      if (emergencyContactNameInput == null) {
        break missingId;
      }

      id = R.id.emergencyContactNameLayout;
      TextInputLayout emergencyContactNameLayout = rootView.findViewById(id);
      if (emergencyContactNameLayout == null) {
        break missingId;
      }

      id = R.id.emergencyContactPhoneInput;
      TextInputEditText emergencyContactPhoneInput = rootView.findViewById(id);
      if (emergencyContactPhoneInput == null) {
        break missingId;
      }

      id = R.id.emergencyContactPhoneLayout;
      TextInputLayout emergencyContactPhoneLayout = rootView.findViewById(id);
      if (emergencyContactPhoneLayout == null) {
        break missingId;
      }

      id = R.id.emergencyContactRelationshipInput;
      TextInputEditText emergencyContactRelationshipInput = rootView.findViewById(id);
      if (emergencyContactRelationshipInput == null) {
        break missingId;
      }

      id = R.id.emergencyContactRelationshipLayout;
      TextInputLayout emergencyContactRelationshipLayout = rootView.findViewById(id);
      if (emergencyContactRelationshipLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      // Fetched as a View and then wrapped by EmptyStateBinding2.bind, like the other includes.
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      EmptyStateBinding2 binding_emptyLayout = EmptyStateBinding2.bind(emptyLayout);

      id = R.id.formFieldsFlow;
      // A missing layout container fails the bind just like a missing input. No field is optional
      // here.
      LinearLayout formFieldsFlow = rootView.findViewById(id);
      if (formFieldsFlow == null) {
        break missingId;
      }

      id = R.id.fullName;
      TextView fullName = rootView.findViewById(id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.genderInput;
      NoInputAutocompleteTextView genderInput = rootView.findViewById(id);
      if (genderInput == null) {
        break missingId;
      }

      id = R.id.genderLayout;
      TextInputLayout genderLayout = rootView.findViewById(id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.homePhoneInput;
      // Home, cell and work phone each have their own input id and layout id, and all six are
      // required.
      TextInputEditText homePhoneInput = rootView.findViewById(id);
      if (homePhoneInput == null) {
        break missingId;
      }

      id = R.id.homePhoneLayout;
      TextInputLayout homePhoneLayout = rootView.findViewById(id);
      if (homePhoneLayout == null) {
        break missingId;
      }

      id = R.id.liabilityWaiverCheckbox;
      CheckBox liabilityWaiverCheckbox = rootView.findViewById(id);
      if (liabilityWaiverCheckbox == null) {
        break missingId;
      }

      id = R.id.liabilityWaiverLayout;
      TextInputLayout liabilityWaiverLayout = rootView.findViewById(id);
      if (liabilityWaiverLayout == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      // The loading overlay include follows the same find, null-check and wrap steps as the
      // toolbar and empty-state includes.
      View loadingOverlay = rootView.findViewById(id);
      if (loadingOverlay == null) {
        break missingId;
      }
      LoadingOverlayBinding binding_loadingOverlay = LoadingOverlayBinding.bind(loadingOverlay);

      id = R.id.middleNameInput;
      TextInputEditText middleNameInput = rootView.findViewById(id);
      if (middleNameInput == null) {
        break missingId;
      }

      id = R.id.middleNameLayout;
      TextInputLayout middleNameLayout = rootView.findViewById(id);
      if (middleNameLayout == null) {
        break missingId;
      }

      id = R.id.postalCodeInput;
      TextInputEditText postalCodeInput = rootView.findViewById(id);
      if (postalCodeInput == null) {
        break missingId;
      }

      id = R.id.postalCodeLayout;
      TextInputLayout postalCodeLayout = rootView.findViewById(id);
      if (postalCodeLayout == null) {
        break missingId;
      }

      id = R.id.referredByInput;
      NoInputAutocompleteTextView referredByInput = rootView.findViewById(id);
      if (referredByInput == null) {
        break missingId;
      }

      id = R.id.referredByLayout;
      TextInputLayout referredByLayout = rootView.findViewById(id);
      if (referredByLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Typed as NestedScrollView, so the id must resolve to that class. A plain ScrollView would
      // make the assignment throw ClassCastException.
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stateInput;
      NoInputAutocompleteTextView stateInput = rootView.findViewById(id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      TextInputLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.streetAddressInput;
      TextInputEditText streetAddressInput = rootView.findViewById(id);
      if (streetAddressInput == null) {
        break missingId;
      }

      id = R.id.streetAddressLayout;
      TextInputLayout streetAddressLayout = rootView.findViewById(id);
      if (streetAddressLayout == null) {
        break missingId;
      }

      id = R.id.userAccountGroup;
      LinearLayout userAccountGroup = rootView.findViewById(id);
      if (userAccountGroup == null) {
        break missingId;
      }

      id = R.id.userEmailAddress;
      TextView userEmailAddress = rootView.findViewById(id);
      if (userEmailAddress == null) {
        break missingId;
      }

      id = R.id.workPhoneInput;
      TextInputEditText workPhoneInput = rootView.findViewById(id);
      if (workPhoneInput == null) {
        break missingId;
      }

      // Last lookup. A null here still reports R.id.workPhoneLayout, because id was updated just
      // before.
      id = R.id.workPhoneLayout;
      TextInputLayout workPhoneLayout = rootView.findViewById(id);
      if (workPhoneLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. rootView is cast to FrameLayout, so
      // binding a view with another root class throws ClassCastException here. Included layouts
      // are passed as their bindings, not as the raw views found above.
      return new ProfileFormBinding((FrameLayout) rootView, additionalInfoHeader, binding_appToolbar, birthdayInput, birthdayLayout, callLocationGroup, binding_callLocationLayout, cellPhoneInput, cellPhoneLayout, cityInput, cityLayout, countryInput, countryLayout, emailOptInCheckbox, emailOptInLayout, emergencyContactEmailInput, emergencyContactEmailLayout, emergencyContactInfoHeader, emergencyContactNameInput, emergencyContactNameLayout, emergencyContactPhoneInput, emergencyContactPhoneLayout, emergencyContactRelationshipInput, emergencyContactRelationshipLayout, binding_emptyLayout, formFieldsFlow, fullName, genderInput, genderLayout, homePhoneInput, homePhoneLayout, liabilityWaiverCheckbox, liabilityWaiverLayout, binding_loadingOverlay, middleNameInput, middleNameLayout, postalCodeInput, postalCodeLayout, referredByInput, referredByLayout, scrollView, stateInput, stateLayout, streetAddressInput, streetAddressLayout, userAccountGroup, userEmailAddress, workPhoneInput, workPhoneLayout);
    }
    // Reached only through a break, so id holds the first missing id in lookup order.
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull result true: callers never receive a binding with a null
    // field, and the message names the view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
