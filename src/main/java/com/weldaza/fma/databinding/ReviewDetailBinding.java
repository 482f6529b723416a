/*
 * Declares the typed views of the dialog_review_detail layout, including the binding of an
 * included header, plus a ReviewDetailsViewModel slot that subclasses fill through setViewModel.
 * Both inflate methods create the layout with no parent and without attaching it. The data binding
 * runtime then returns the concrete subclass for that layout. Callers receive a detached tree
 * whose getRoot() they place in a window or container themselves.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.review.ReviewDetailsViewModel;
import com.weldaza.yogaroom.R;
import com.google.android.material.button.MaterialButton;

public abstract class ReviewDetailBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final LinearLayout container;

  /**
   * This holds the binding object of the included header, not a view; the header's own views are
   * reached through its fields.
   */
  @NonNull
  public final IncludedReviewHeaderBinding headerBinding;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RelativeLayout root;

  /**
   * Starts null; no getter is declared in this class, so only subclasses read it.
   */
  @Bindable
  protected ReviewDetailsViewModel mViewModel;

  protected ReviewDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, ImageView image, ImageView avatar, ProgressBar progress,
      TextView titleText, TextView subtitleText, TextView bodyText, TextView dateText,
      TextView ratingText, LinearLayout container, IncludedReviewHeaderBinding headerBinding,
      TextView footerText, RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.image = image;
    this.avatar = avatar;
    this.progress = progress;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.dateText = dateText;
    this.ratingText = ratingText;
    this.container = container;
    this.headerBinding = headerBinding;
    this.footerText = footerText;
    this.root = root;
  }

  public abstract void setViewModel(@Nullable ReviewDetailsViewModel viewModel);

  @NonNull
  public static ReviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is the deprecated overload that takes an explicit binding component; the one-argument
   * version forwards here.
   */
  @Deprecated
  @NonNull
  public static ReviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReviewDetailBinding>inflateInternal(inflater, R.layout.dialog_review_detail, null, false, component);
  }
}
