/*
 * Abstract base for the upcoming-classes module layout. It holds the RecyclerView and see-all view
 * fields, the view-model slot, and inflation of view_upcoming_classes_module. A subclass such as
 * UpcomingClassesItemBinding supplies the binding logic.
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
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel;
import com.weldaza.yogaroom.R;

public abstract class UpcomingClassesModuleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView classesRecyclerView;

  /**
   * Typed as a TextView; the subclass sets its click listener and visibility.
   */
  @NonNull
  public final TextView seeAllButton;

  /**
   * Written by the subclass's setViewModel and read when the see-all view is clicked; null until
   * set.
   */
  @Bindable
  protected UpcomingClassesViewModel mViewModel;

  /**
   * UpcomingClassesItemBinding passes views from its mapped slots 1, 3 and 2, in that order.
   */
  protected UpcomingClassesModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView classesRecyclerView, TextView upcomingTitle, TextView seeAllButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.classesRecyclerView = classesRecyclerView;
    this.seeAllButton = seeAllButton;
  }

  public abstract void setViewModel(@Nullable UpcomingClassesViewModel viewModel);

  @Nullable
  public UpcomingClassesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UpcomingClassesModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpcomingClassesModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and when attachToRoot is true the inflated view is also
    // added to it.
    return ViewDataBinding.<UpcomingClassesModuleBinding>inflateInternal(inflater, R.layout.view_upcoming_classes_module, root, attachToRoot, component);
  }
}
