/*
 * Gives typed access to the three text views of a pass summary layout rooted at a
 * ConstraintLayout. bind also requires a divider view and a barrier by id, so a layout missing
 * either one fails even though no field exposes them. Lookups run in order and stop at the first
 * absent view.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class PassInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView passDescription;

  @NonNull
  public final TextView passRemaining;

  @NonNull
  public final TextView passRenewalDate;

  private PassInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull TextView passDescription, @NonNull TextView passRemaining,
      @NonNull TextView passRenewalDate, @NonNull Barrier remainingBarrier) {
    this.rootView = rootView;
    this.passDescription = passDescription;
    this.passRemaining = passRemaining;
    this.passRenewalDate = passRenewalDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dividerView;
      // The divider is fetched as a plain View without a cast, so any view type with this id
      // passes.
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.passDescription;
      TextView passDescription = (TextView) rootView.findViewById(id);
      if (passDescription == null) {
        break missingId;
      }

      id = R.id.passRemaining;
      TextView passRemaining = (TextView) rootView.findViewById(id);
      if (passRemaining == null) {
        break missingId;
      }

      id = R.id.passRenewalDate;
      TextView passRenewalDate = (TextView) rootView.findViewById(id);
      if (passRenewalDate == null) {
        break missingId;
      }

      id = R.id.remainingBarrier;
      // The barrier is checked last. A layout that has all three texts but no barrier still
      // throws, naming remainingBarrier.
      Barrier remainingBarrier = (Barrier) rootView.findViewById(id);
      if (remainingBarrier == null) {
        break missingId;
      }

      return new PassInfoBinding((ConstraintLayout) rootView, dividerView, passDescription,
          passRemaining, passRenewalDate, remainingBarrier);
    }
    // id here is whichever lookup broke out last. For example, it is passRemaining when the
    // description was found but the remaining text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
