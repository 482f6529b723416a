/*
 * Abstract data binding for the app_toolbar_data layout that exposes its toolbar. Inflating and
 * binding both go through DataBindingUtil with its default component, so the concrete subclass is
 * created for the caller.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.yogaroom.R;

public abstract class AppToolbarDataBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  protected AppToolbarDataBinding(Object _bindingComponent,
      View _root, int _localFieldCount, Toolbar toolbar) {
    // The local field count tells the base how many observable fields to track, and the concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static AppToolbarDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true, the inflated view is added to root.
    return ViewDataBinding.<AppToolbarDataBinding>inflateInternal(
        inflater, R.layout.app_toolbar_data, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppToolbarDataBinding bind(@NonNull View view) {
    return (AppToolbarDataBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.app_toolbar_data);
  }
}
