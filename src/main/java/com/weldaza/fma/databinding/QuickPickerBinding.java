/*
 * Binds a quick picker dialog made of a list, a loading frame and a button for other locations. It
 * also holds an empty state and a selected item, both separate included layouts. Both inflate
 * overloads end in bind. bind checks each id in order, binds each included layout through its own
 * bind as soon as it is found, and throws on the first missing view. The root must be a
 * LinearLayout.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class QuickPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyStateBinding2 emptyLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final Button pickerOtherLocations;

  @NonNull
  public final QuickPickerItemBinding selectedLocationView;

  private QuickPickerBinding(@NonNull LinearLayout rootView, @NonNull EmptyStateBinding2 emptyLayout,
      @NonNull RecyclerView list, @NonNull FrameLayout loading,
      @NonNull Button pickerOtherLocations, @NonNull QuickPickerItemBinding selectedLocationView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.list = list;
    this.loading = loading;
    this.pickerOtherLocations = pickerOtherLocations;
    this.selectedLocationView = selectedLocationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view gets no parent layout params and is not attached, so
    // the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_quick_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      // If EmptyStateBinding2.bind fails, the list and later ids are never checked.
      EmptyStateBinding2 binding_emptyLayout = EmptyStateBinding2.bind(emptyLayout);

      id = R.id.list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = (FrameLayout) rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pickerOtherLocations;
      Button pickerOtherLocations = (Button) rootView.findViewById(id);
      if (pickerOtherLocations == null) {
        break missingId;
      }

      id = R.id.selectedLocationView;
      View selectedLocationView = rootView.findViewById(id);
      if (selectedLocationView == null) {
        break missingId;
      }
      // The selected location row is bound as its own QuickPickerItemBinding, so callers reach its
      // views through that nested object.
      QuickPickerItemBinding binding_selectedLocationView = QuickPickerItemBinding.bind(selectedLocationView);

      return new QuickPickerBinding((LinearLayout) rootView, binding_emptyLayout, list, loading,
          pickerOtherLocations, binding_selectedLocationView);
    }
    // id names only the outer view that was absent, such as loading. Failures inside nested binds
    // are not reported through this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
