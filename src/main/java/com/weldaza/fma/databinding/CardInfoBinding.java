/*
 * Binds a card-info layout whose root must be a ConstraintLayout. The static bind method looks up
 * each required child by resource id and, once all are found, hands them to the private
 * constructor, which keeps the root and eight text and image views as public final fields for
 * callers to fill in. Two barriers, a guideline and a separator view must also be present for bind
 * to succeed, but the binding does not keep them. There is no inflate method here, so callers
 * inflate the layout themselves and then call bind on its root.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class CardInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardExpirationInfo;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardLastFourDigits;

  @NonNull
  public final TextView cardSecondaryInfo;

  @NonNull
  public final TextView cardType;

  @NonNull
  public final TextView giftCardBalance;

  @NonNull
  public final ImageView graySegments;

  @NonNull
  public final ImageView trashCanImage;

  /**
   * Receives every looked-up view, including the four it does not store, so the argument order
   * must match the single call in bind.
   */
  private CardInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomDividerBarrier, @NonNull TextView cardExpirationInfo,
      @NonNull ImageView cardImage, @NonNull TextView cardLastFourDigits,
      @NonNull TextView cardSecondaryInfo, @NonNull TextView cardType,
      @NonNull Barrier expirationBarrier, @NonNull TextView giftCardBalance,
      @NonNull ImageView graySegments, @NonNull Guideline guideline, @NonNull View separatorLine,
      @NonNull ImageView trashCanImage) {
    this.rootView = rootView;
    this.cardExpirationInfo = cardExpirationInfo;
    this.cardImage = cardImage;
    this.cardLastFourDigits = cardLastFourDigits;
    this.cardSecondaryInfo = cardSecondaryInfo;
    this.cardType = cardType;
    this.giftCardBalance = giftCardBalance;
    this.graySegments = graySegments;
    this.trashCanImage = trashCanImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; each step assigns it before calling findViewById,
    // so after a break it names the first missing view.
    int id;
    // Labeled block used as a single failure exit: any null lookup breaks straight to the
    // exception below and skips all later lookups, and the only way out without an exception is
    // the return at the end.
    missingId: {
      id = R.id.bottomDividerBarrier;
      // Barriers, the guideline and the separator view are checked only for presence; bind fails
      // without them even though no field exposes them.
      Barrier bottomDividerBarrier = rootView.findViewById(R.id.bottomDividerBarrier);
      if (bottomDividerBarrier == null) {
        break missingId;
      }

      id = R.id.cardExpirationInfo;
      TextView cardExpirationInfo = rootView.findViewById(R.id.cardExpirationInfo);
      if (cardExpirationInfo == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = rootView.findViewById(R.id.cardImage);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardLastFourDigits;
      TextView cardLastFourDigits = rootView.findViewById(R.id.cardLastFourDigits);
      if (cardLastFourDigits == null) {
        break missingId;
      }

      id = R.id.cardSecondaryInfo;
      TextView cardSecondaryInfo = rootView.findViewById(R.id.cardSecondaryInfo);
      if (cardSecondaryInfo == null) {
        break missingId;
      }

      id = R.id.cardType;
      TextView cardType = rootView.findViewById(R.id.cardType);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.expirationBarrier;
      Barrier expirationBarrier = rootView.findViewById(R.id.expirationBarrier);
      if (expirationBarrier == null) {
        break missingId;
      }

      id = R.id.giftCardBalance;
      TextView giftCardBalance = rootView.findViewById(R.id.giftCardBalance);
      if (giftCardBalance == null) {
        break missingId;
      }

      id = R.id.graySegments;
      ImageView graySegments = rootView.findViewById(R.id.graySegments);
      if (graySegments == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      View separatorLine = rootView.findViewById(R.id.separatorLine);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.trashCanImage;
      ImageView trashCanImage = rootView.findViewById(R.id.trashCanImage);
      if (trashCanImage == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of another type throws ClassCastException
      // here even when every child was found.
      return new CardInfoBinding((ConstraintLayout) rootView, bottomDividerBarrier,
          cardExpirationInfo, cardImage, cardLastFourDigits, cardSecondaryInfo, cardType,
          expirationBarrier, giftCardBalance, graySegments, guideline, separatorLine, trashCanImage);
    }
    // Converts the numeric id into its full resource name, of the form package:id/cardImage when
    // only cardImage is absent, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers never get a
    // binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
