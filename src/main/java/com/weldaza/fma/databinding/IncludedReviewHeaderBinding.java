/*
 * Holds the views of a review header layout (reviewer name, rating bar, review text, profile image
 * and visit date rows) as final fields, plus a bindable ReviewSummary that a concrete subclass
 * pushes into them. Subclass constructors hand in views that were already located, along with the
 * binding component, root and local field count. The view model setter is left to that subclass.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.review.ReviewSummary;

public abstract class IncludedReviewHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView reviewerName;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingRowReviewText;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView ratingRowVisitDate;

  @NonNull
  public final TextView visitDate;

  @NonNull
  public final TextView visitLabel;

  @Bindable
  protected ReviewSummary mViewModel;

  protected IncludedReviewHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView reviewerName, RatingBar ratingBar, TextView ratingRowReviewText, ImageView profileImage,
      TextView ratingRowVisitDate, TextView visitDate, TextView visitLabel) {
    // The component, root and local field count go unchanged to ViewDataBinding, which tracks
    // bound state through them. This class only stores the views.
    super(_bindingComponent, _root, _localFieldCount);
    this.reviewerName = reviewerName;
    this.ratingBar = ratingBar;
    this.ratingRowReviewText = ratingRowReviewText;
    this.profileImage = profileImage;
    this.ratingRowVisitDate = ratingRowVisitDate;
    this.visitDate = visitDate;
    this.visitLabel = visitLabel;
  }

  /**
   * Declared here so callers can hand over a summary without knowing the concrete class. The
   * annotation permits null.
   */
  public abstract void setViewModel(@Nullable ReviewSummary viewModel);
}
