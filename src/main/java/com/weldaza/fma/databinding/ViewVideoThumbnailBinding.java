/*
 * Declares the typed view fields for the video thumbnail layout and its inflate entry points,
 * leaving setVideo to a subclass. inflate passes R.layout.view_video_thumbnail to
 * ViewDataBinding.inflateInternal and casts the binding it returns to this type.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitStateViewModel;
import com.weldaza.yogaroom.R;

public abstract class ViewVideoThumbnailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView instructorText;

  @Bindable
  protected NextVisitStateViewModel mVideo;

  protected ViewVideoThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnailImage, CardView card, TextView titleText, TextView subtitleText,
      TextView durationText, ConstraintLayout upcomingLayout, TextView instructorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnailImage = thumbnailImage;
    this.card = card;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.durationText = durationText;
    this.instructorText = instructorText;
  }

  /**
   * Each concrete binding supplies how a video view model, possibly null, is applied.
   */
  public abstract void setVideo(@Nullable NextVisitStateViewModel video);

  @NonNull
  public static ViewVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component that DataBindingUtil holds for the app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; the cast needs the layout's binding to be a subclass of this type.
    return (ViewVideoThumbnailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_video_thumbnail, root, attachToRoot, component);
  }
}
