/*
 * Binds one business-hours row. The root must be a TableRow holding two TextViews with the ids
 * dayOfWeek and hours. inflate builds the row from its layout and passes it to bind, which checks
 * each id in turn. It either returns a binding with both views or throws, naming the first one not
 * found.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class ContactBusinessHoursRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView dayOfWeek;

  @NonNull
  public final TextView hours;

  /**
   * Receives the root twice, once as rootView and once as tableRow; only rootView is kept.
   */
  private ContactBusinessHoursRowBinding(@NonNull TableRow rootView, @NonNull TableRow tableRow,
      @NonNull TextView dayOfWeek, @NonNull TextView hours) {
    this.rootView = rootView;
    this.dayOfWeek = dayOfWeek;
    this.hours = hours;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactBusinessHoursRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than the inflater; passing true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.contact_business_hours_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactBusinessHoursRowBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a TableRow throws ClassCastException
    // before any id is checked.
    TableRow tableRow = (TableRow) rootView;

    int id;
    missingId: {
      // Each lookup stores its id first. A break after the second lookup leaves id holding
      // R.id.hours, and the exception below names that view.
      id = R.id.dayOfWeek;
      TextView dayOfWeek = rootView.findViewById(id);
      if (dayOfWeek == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = rootView.findViewById(id);
      if (hours == null) {
        break missingId;
      }

      return new ContactBusinessHoursRowBinding((TableRow) rootView, tableRow, dayOfWeek, hours);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
