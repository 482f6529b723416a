/*
 * Wraps a dialog_quick_picker_item row. inflate builds it from the layout, and bind collects the
 * star CheckBox and the subtitle and title TextViews under the LinearLayout root. Views are looked
 * up in a fixed order, and the first missing one ends binding with a NullPointerException that
 * carries its resource name.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class QuickPickerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox pickerStar;

  @NonNull
  public final TextView pickerSubtitle;

  @NonNull
  public final TextView pickerTitle;

  private QuickPickerItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox pickerStar,
      @NonNull TextView pickerSubtitle, @NonNull TextView pickerTitle) {
    this.rootView = rootView;
    this.pickerStar = pickerStar;
    this.pickerSubtitle = pickerSubtitle;
    this.pickerTitle = pickerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, so parent only provides layout parameters, then adds the row when asked.
   * Passing attachToParent true with a null parent fails inside addView.
   */
  @NonNull
  public static QuickPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_quick_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run star, subtitle, title, so if subtitle and title are both absent only subtitle is
   * reported. A root that is not a LinearLayout throws ClassCastException only at the final step,
   * after all three lookups pass.
   */
  @NonNull
  public static QuickPickerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pickerStar;
      CheckBox pickerStar = (CheckBox) rootView.findViewById(id);
      if (pickerStar == null) {
        break missingId;
      }

      id = R.id.pickerSubtitle;
      TextView pickerSubtitle = (TextView) rootView.findViewById(id);
      if (pickerSubtitle == null) {
        break missingId;
      }

      id = R.id.pickerTitle;
      TextView pickerTitle = (TextView) rootView.findViewById(id);
      if (pickerTitle == null) {
        break missingId;
      }

      return new QuickPickerItemBinding((LinearLayout) rootView, pickerStar, pickerSubtitle, pickerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
