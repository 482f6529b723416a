/*
 * Wraps an inflated business-hours table so callers get its root TableLayout and its title
 * TextView as typed fields. Either inflate overload builds the view tree and hands it to bind,
 * which looks up the title once; the finished object holds no other state.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class ContactBusinessHoursBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView title;

  private ContactBusinessHoursBinding(@NonNull TableLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactBusinessHoursBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactBusinessHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching is done by addView below, so passing true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(com.weldaza.yogaroom.R.layout.contact_business_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactBusinessHoursBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup, so if the title is absent the code after the block reports
      // this exact id.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a TableLayout, even when the title
      // was found.
      return new ContactBusinessHoursBinding((TableLayout) rootView, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
