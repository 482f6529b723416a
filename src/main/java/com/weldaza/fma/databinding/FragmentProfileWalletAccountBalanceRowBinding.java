/*
 * Binds a row of two texts, a location name and a balance, under a LinearLayout root. bind finds
 * both by id and either returns a binding with both fields set or throws a NullPointerException
 * naming the missing id.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

/** Binds fragment_profile_wallet_account_balance_row: the wallet row of the account balance. */
public final class FragmentProfileWalletAccountBalanceRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView balance;

  private FragmentProfileWalletAccountBalanceRowBinding(@NonNull LinearLayout rootView, @NonNull TextView locationName, @NonNull TextView balance) {
    this.rootView = rootView;
    this.locationName = locationName;
    this.balance = balance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileWalletAccountBalanceRowBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // not found. With location_name present but balance absent, the message names balance.
    int id;
    missingId: {
      id = R.id.location_name;
      TextView locationName = (TextView) rootView.findViewById(id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = (TextView) rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      return new FragmentProfileWalletAccountBalanceRowBinding((LinearLayout) rootView, locationName, balance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
