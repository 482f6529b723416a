/*
 * Looks up the two TextViews of a LinearLayout-rooted layout and holds them with the root for
 * direct access. bind is the only way to build one. It fails fast with a NullPointerException
 * naming the first missing id, and it throws ClassCastException if the root is not a LinearLayout.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class BalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView locationName;

  private BalanceBinding(@NonNull LinearLayout rootView, @NonNull TextView balance,
      @NonNull TextView locationName) {
    this.rootView = rootView;
    this.balance = balance;
    this.locationName = locationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup fails, the break leaves id holding that view's id, which the code after the
    // block turns into a resource name for the message.
    missingId: {
      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = rootView.findViewById(id);
      if (locationName == null) {
        break missingId;
      }

      return new BalanceBinding((LinearLayout) rootView, balance, locationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
