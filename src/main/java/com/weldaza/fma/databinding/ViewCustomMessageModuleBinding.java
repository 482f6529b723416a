/*
 * Abstract data-binding base for the custom message module layout. It holds the title and message
 * text views and the bindable CustomHomeMessageViewModel. Subclasses implement setViewModel. The
 * static inflate methods create the layout through inflateInternal and return the binding typed as
 * this class.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel;
import com.weldaza.yogaroom.R;

public abstract class ViewCustomMessageModuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView titleView;

  /**
   * The bindable view model read by getViewModel. Subclasses store it when setViewModel is called.
   */
  @Bindable
  protected CustomHomeMessageViewModel mViewModel;

  protected ViewCustomMessageModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageView = messageView;
    this.titleView = titleView;
  }

  /**
   * Subclasses decide how a new view model triggers rebinding; null is allowed.
   */
  public abstract void setViewModel(@Nullable CustomHomeMessageViewModel viewModel);

  @Nullable
  public CustomHomeMessageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewCustomMessageModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent when none is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCustomMessageModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates view_custom_message_module, optionally attaching it to root, and returns the
    // binding created for it.
    return ViewDataBinding.<ViewCustomMessageModuleBinding>inflateInternal(inflater, R.layout.view_custom_message_module, root, attachToRoot, component);
  }
}
