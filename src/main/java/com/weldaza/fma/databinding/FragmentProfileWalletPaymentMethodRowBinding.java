/*
 * Binds a wallet row's views under a LinearLayout root. These are a card image, card type and
 * number texts, a gift card balance, a trash can image, secondary and expiration texts, and a
 * plain View of gray segments. bind looks up all eight by id in field order and builds the binding
 * only when every one is found. A missing view stops the search and raises a NullPointerException
 * with that id's resource name. getRoot returns the root for a parent to attach.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

/** Binds fragment_profile_wallet_payment_method_row: a wallet row of a card. */
public final class FragmentProfileWalletPaymentMethodRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardType;

  /**
   * Typed as plain View, so any view class under gray_segments in the layout satisfies bind.
   */
  @NonNull
  public final View graySegments;

  @NonNull
  public final TextView cardLastFourDigits;

  @NonNull
  public final TextView giftCardBalance;

  @NonNull
  public final ImageView trashCanImage;

  @NonNull
  public final TextView cardSecondaryInfo;

  @NonNull
  public final TextView cardExpirationInfo;

  /**
   * Private: bind is the only caller, so every field here has passed a null check.
   */
  private FragmentProfileWalletPaymentMethodRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardImage, @NonNull TextView cardType, @NonNull View graySegments, @NonNull TextView cardLastFourDigits, @NonNull TextView giftCardBalance, @NonNull ImageView trashCanImage, @NonNull TextView cardSecondaryInfo, @NonNull TextView cardExpirationInfo) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardType = cardType;
    this.graySegments = graySegments;
    this.cardLastFourDigits = cardLastFourDigits;
    this.giftCardBalance = giftCardBalance;
    this.trashCanImage = trashCanImage;
    this.cardSecondaryInfo = cardSecondaryInfo;
    this.cardExpirationInfo = cardExpirationInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileWalletPaymentMethodRowBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break out of the labeled block, it identifies the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.card_image;
      ImageView cardImage = (ImageView) rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_type;
      TextView cardType = (TextView) rootView.findViewById(id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.gray_segments;
      // The cast to View changes nothing, so this lookup can fail only by returning null.
      View graySegments = (View) rootView.findViewById(id);
      if (graySegments == null) {
        break missingId;
      }

      id = R.id.card_last_four_digits;
      TextView cardLastFourDigits = (TextView) rootView.findViewById(id);
      if (cardLastFourDigits == null) {
        break missingId;
      }

      id = R.id.gift_card_balance;
      TextView giftCardBalance = (TextView) rootView.findViewById(id);
      if (giftCardBalance == null) {
        break missingId;
      }

      id = R.id.trash_can_image;
      ImageView trashCanImage = (ImageView) rootView.findViewById(id);
      if (trashCanImage == null) {
        break missingId;
      }

      id = R.id.card_secondary_info;
      TextView cardSecondaryInfo = (TextView) rootView.findViewById(id);
      if (cardSecondaryInfo == null) {
        break missingId;
      }

      id = R.id.card_expiration_info;
      TextView cardExpirationInfo = (TextView) rootView.findViewById(id);
      if (cardExpirationInfo == null) {
        break missingId;
      }

      // Runs only after all eight checks. The root is cast without a type check, so a root of
      // another type throws ClassCastException.
      return new FragmentProfileWalletPaymentMethodRowBinding((LinearLayout) rootView, cardImage, cardType, graySegments, cardLastFourDigits, giftCardBalance, trashCanImage, cardSecondaryInfo, cardExpirationInfo);
    }
    // For example, a layout lacking both card_type and trash_can_image fails on card_type, the
    // earlier lookup, and the message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
