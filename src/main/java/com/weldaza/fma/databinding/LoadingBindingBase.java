/*
 * Binds a loading overlay layout made of a progress indicator and a frame container, and exposes
 * both as final fields. inflate builds the tree from R.layout.loading_overlay_data through
 * ViewDataBinding.inflateInternal. bind wraps a view already inflated from that same layout. Both
 * use DataBindingUtil's default binding component.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.yogaroom.R;

public abstract class LoadingBindingBase extends ViewDataBinding {
  @NonNull
  public final ProgressBar loadingIcon;

  @NonNull
  public final FrameLayout container;

  protected LoadingBindingBase(Object _bindingComponent,
      View _root, int _localFieldCount, ProgressBar loadingIcon, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIcon = loadingIcon;
    this.container = container;
  }

  @NonNull
  public static LoadingBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LoadingBindingBase>inflateInternal(
        inflater, R.layout.loading_overlay_data, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadingBindingBase bind(@NonNull View view) {
    // The layout id tells the data binding mapper which concrete class to build for this view.
    // That instance is then returned typed as this base.
    return (LoadingBindingBase) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.loading_overlay_data);
  }
}
