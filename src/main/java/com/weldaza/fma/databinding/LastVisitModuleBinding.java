/*
 * Declares the typed view fields and the view model slot for the last visit module layout, and
 * leaves the binding logic to a subclass that implements setViewModel. The static inflate methods
 * inflate view_last_visit_module through the data binding runtime, which returns the concrete
 * subclass for that layout. The model set on that subclass is read back through getViewModel,
 * which returns null until one is set.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel;
import com.weldaza.yogaroom.R;

public abstract class LastVisitModuleBinding extends ViewDataBinding {
  @NonNull
  public final Button rateButton;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ImageView photo;

  @Bindable
  protected LastVisitViewModel mViewModel;

  /**
   * The card view and the title text are passed in but not stored, so outside code can reach only
   * the five fields above.
   */
  protected LastVisitModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button rateButton, CardView lastVisitCardView, TextView dateText, TextView nameText,
      RatingBar ratingBar, ImageView photo, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rateButton = rateButton;
    this.dateText = dateText;
    this.nameText = nameText;
    this.ratingBar = ratingBar;
    this.photo = photo;
  }

  public abstract void setViewModel(@Nullable LastVisitViewModel viewModel);

  @Nullable
  public LastVisitViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters for the inflated view. The
   * binding component comes from DataBindingUtil's default.
   */
  @NonNull
  public static LastVisitModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is the deprecated overload that takes an explicit binding component. The three-argument
   * form forwards here with the default component.
   */
  @Deprecated
  @NonNull
  public static LastVisitModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LastVisitModuleBinding>inflateInternal(inflater, R.layout.view_last_visit_module, root, attachToRoot, component);
  }
}
