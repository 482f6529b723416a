/*
 * Binds the location picker screen, exposing three SmartSpinner pickers, a save button and the
 * ConstraintLayout root as fields. inflate builds the tree and calls bind, which looks up six ids
 * in a fixed order and throws on the first absent one. The brand image and the picker container
 * must exist for binding to succeed, but the object does not keep them.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fma.views.widgets.SmartSpinner;
import com.weldaza.yogaroom.R;

public final class LocationPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartSpinner country;

  @NonNull
  public final Button saveLocation;

  @NonNull
  public final SmartSpinner state;

  @NonNull
  public final SmartSpinner studio;

  /**
   * brandImage, pickerContainer and root are accepted but not stored; root is the same object as
   * rootView.
   */
  private LocationPickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView brandImage,
      @NonNull SmartSpinner country, @NonNull LinearLayout pickerContainer,
      @NonNull ConstraintLayout root, @NonNull Button saveLocation, @NonNull SmartSpinner state,
      @NonNull SmartSpinner studio) {
    this.rootView = rootView;
    this.country = country;
    this.saveLocation = saveLocation;
    this.state = state;
    this.studio = studio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is fragment_location_picker. Attaching is done separately below, and
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_location_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPickerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the message after the block can name the view
    // that was not found.
    int id;
    missingId: {
      // brandImage is checked first, so a layout without it fails here even though no field
      // exposes it.
      id = R.id.brandImage;
      ImageView brandImage = rootView.findViewById(id);
      if (brandImage == null) {
        break missingId;
      }

      id = R.id.country;
      SmartSpinner country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }

      id = R.id.pickerContainer;
      LinearLayout pickerContainer = rootView.findViewById(id);
      if (pickerContainer == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only after brandImage, country and pickerContainer were found; an
      // earlier absent id throws NullPointerException instead.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.saveLocation;
      Button saveLocation = rootView.findViewById(id);
      if (saveLocation == null) {
        break missingId;
      }

      id = R.id.state;
      SmartSpinner state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.studio;
      SmartSpinner studio = rootView.findViewById(id);
      if (studio == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new LocationPickerBinding((ConstraintLayout) rootView, brandImage, country,
          pickerContainer, root, saveLocation, state, studio);
    }
    // For example, with state absent, id still holds R.id.state and the message ends in id/state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
