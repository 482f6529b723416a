/*
 * Binds a class location layout that holds one location icon, plus a bindable
 * ClassBookingViewModel item whose setter a concrete subclass supplies. inflate creates the tree
 * from R.layout.view_class_location and bind attaches to an existing one. Both pass
 * DataBindingUtil's default component, so callers get the subclass instance typed as this base.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.classdetail.ClassBookingViewModel;
import com.weldaza.yogaroom.R;

public abstract class LocationBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView locationIcon;

  @Bindable
  protected ClassBookingViewModel mItem;

  protected LocationBindingBase(Object _bindingComponent,
      View _root, int _localFieldCount, ImageView locationIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationIcon = locationIcon;
  }

  /**
   * Lets callers supply the booking view model through the base type. The annotation allows null.
   */
  public abstract void setItem(@Nullable ClassBookingViewModel item);

  @NonNull
  public static LocationBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LocationBindingBase>inflateInternal(
        inflater, R.layout.view_class_location, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LocationBindingBase bind(@NonNull View view) {
    return (LocationBindingBase) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.view_class_location);
  }
}
