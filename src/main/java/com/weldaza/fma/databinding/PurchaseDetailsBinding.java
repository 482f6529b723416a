/*
 * Binds an inflated ConstraintLayout row that shows a purchase's date, name and price as
 * TextViews. bind checks purchaseDate, purchaseName and purchasePrice in that order. It throws
 * NullPointerException naming the first one findViewById cannot find below the given view. Once
 * all three exist, it casts the root and builds the wrapper.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class PurchaseDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView purchaseDate;

  @NonNull
  public final TextView purchaseName;

  @NonNull
  public final TextView purchasePrice;

  private PurchaseDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView purchaseDate,
      @NonNull TextView purchaseName, @NonNull TextView purchasePrice) {
    this.rootView = rootView;
    this.purchaseDate = purchaseDate;
    this.purchaseName = purchaseName;
    this.purchasePrice = purchasePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDetailsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the exception below.
    int id;
    // If purchaseName alone is missing, purchaseDate passes, id is left as purchaseName, and the
    // exception below names it.
    missingId: {
      id = R.id.purchaseDate;
      TextView purchaseDate = rootView.findViewById(id);
      if (purchaseDate == null) {
        break missingId;
      }

      id = R.id.purchaseName;
      TextView purchaseName = rootView.findViewById(id);
      if (purchaseName == null) {
        break missingId;
      }

      id = R.id.purchasePrice;
      TextView purchasePrice = rootView.findViewById(id);
      if (purchasePrice == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast is reached only when all three TextViews
      // were found.
      return new PurchaseDetailsBinding((ConstraintLayout) rootView, purchaseDate, purchaseName,
          purchasePrice);
    }
    // The message ends with the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
