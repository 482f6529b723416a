/*
 * Binds the no-upcoming-visit module. It exposes the module's button and holds a HomeActionHandler
 * that layout expressions read through the bindable viewModel field, which a concrete subclass
 * sets through setViewModel. Both inflate methods end in ViewDataBinding.inflateInternal for
 * view_no_upcoming_visit_module.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.home.presentation.viewmodel.HomeActionHandler;
import com.weldaza.yogaroom.R;

public abstract class ViewNoUpcomingVisitModuleBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @Bindable
  protected HomeActionHandler viewModel;

  protected ViewNoUpcomingVisitModuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTitle, LinearLayout viewNoupcomingVisitInner,
      TextView tvMessage, Button button) {
    // Only the button is kept. The title, message and inner layout views are accepted but not
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  public abstract void setViewModel(@Nullable HomeActionHandler viewModel);

  @Nullable
  public HomeActionHandler getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ViewNoUpcomingVisitModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewNoUpcomingVisitModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot goes straight to inflation, so a true value needs a non-null root.
    return ViewDataBinding.<ViewNoUpcomingVisitModuleBinding>inflateInternal(
        inflater, R.layout.view_no_upcoming_visit_module, root, attachToRoot, bindingComponent);
  }
}
