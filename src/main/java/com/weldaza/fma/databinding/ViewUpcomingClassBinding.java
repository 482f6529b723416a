/*
 * Declares the data-binding contract for the view_upcoming_class layout: seven views held as final
 * fields plus an UpcomingClassViewModel variable. A generated subclass such as
 * ViewUpcomingClassBindingImpl fills these fields and keeps them in sync. The inflate overloads
 * pass the layout id and a binding component to ViewDataBinding.inflateInternal, which inflates
 * the layout and returns the binding created for it.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassViewModel;
import com.weldaza.yogaroom.R;

public abstract class ViewUpcomingClassBinding extends ViewDataBinding {

  @NonNull
  public final ImageView classIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusBadge;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @Bindable
  protected UpcomingClassViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks;
   * ViewUpcomingClassBindingImpl passes 7.
   */
  protected ViewUpcomingClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView classIcon, ImageView statusIcon, TextView statusBadge, TextView timeText,
      TextView titleText, TextView subtitleText, TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.classIcon = classIcon;
    this.statusIcon = statusIcon;
    this.statusBadge = statusBadge;
    this.timeText = timeText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
  }

  public abstract void setViewModel(@Nullable UpcomingClassViewModel viewModel);

  @NonNull
  public static ViewUpcomingClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set on DataBindingUtil, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewUpcomingClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewUpcomingClassBinding>inflateInternal(inflater, R.layout.view_upcoming_class, root, attachToRoot, component);
  }
}
