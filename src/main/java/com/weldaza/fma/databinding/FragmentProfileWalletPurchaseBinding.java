/*
 * Binds a purchase row of three texts, name, date and price, under a LinearLayout root. bind finds
 * them by id in that order and returns the binding, or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

/** Binds fragment_profile_wallet_purchase: a wallet row of a purchase. */
public final class FragmentProfileWalletPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView purchaseName;

  @NonNull
  public final TextView purchaseDate;

  @NonNull
  public final TextView purchasePrice;

  /**
   * Private, so instances come only from bind, with all three views already found.
   */
  private FragmentProfileWalletPurchaseBinding(@NonNull LinearLayout rootView, @NonNull TextView purchaseName, @NonNull TextView purchaseDate, @NonNull TextView purchasePrice) {
    this.rootView = rootView;
    this.purchaseName = purchaseName;
    this.purchaseDate = purchaseDate;
    this.purchasePrice = purchasePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileWalletPurchaseBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the code after the labeled block can name the id that came back
    // null.
    int id;
    missingId: {
      id = R.id.purchase_name;
      TextView purchaseName = (TextView) rootView.findViewById(id);
      if (purchaseName == null) {
        break missingId;
      }

      id = R.id.purchase_date;
      TextView purchaseDate = (TextView) rootView.findViewById(id);
      if (purchaseDate == null) {
        break missingId;
      }

      id = R.id.purchase_price;
      TextView purchasePrice = (TextView) rootView.findViewById(id);
      if (purchasePrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, even though its children were
      // already found.
      return new FragmentProfileWalletPurchaseBinding((LinearLayout) rootView, purchaseName, purchaseDate, purchasePrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
