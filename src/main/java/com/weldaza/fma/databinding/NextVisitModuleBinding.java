/*
 * Declares the data-binding wrapper for the next visit module layout. It holds eleven view
 * references (an icon, text fields, a badge, an action button, a secondary button and two progress
 * indicators) plus a bindable NextVisitViewModel that subclasses receive through setViewModel.
 * ViewDataBinding.inflateInternal builds each instance when the inflate overloads pass it this
 * module's layout id. The three-argument form fills in DataBindingUtil's default component. The
 * constructor passes the binding component, root and local field count straight to
 * ViewDataBinding.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel;
import com.weldaza.yogaroom.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class NextVisitModuleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView time;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final CircularProgressIndicator primaryProgress;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final CircularProgressIndicator secondaryProgress;

  /**
   * The current model, read back by getViewModel. It starts null because the constructor leaves it
   * unset.
   */
  @Bindable
  protected NextVisitViewModel state;

  protected NextVisitModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title, TextView subtitle, TextView detail, ImageView badge,
      TextView infoText, TextView date, TextView time, MaterialButton actionButton,
      CircularProgressIndicator primaryProgress, Button secondaryButton,
      CircularProgressIndicator secondaryProgress, Barrier visitInfoBarrier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.detail = detail;
    this.badge = badge;
    this.date = date;
    this.time = time;
    this.actionButton = actionButton;
    this.primaryProgress = primaryProgress;
    this.secondaryButton = secondaryButton;
    this.secondaryProgress = secondaryProgress;
  }

  /**
   * Declared here for a subclass to implement. A null model is accepted.
   */
  public abstract void setViewModel(@Nullable NextVisitViewModel state);

  @Nullable
  public NextVisitViewModel getViewModel() {
    // Returns whatever is held in state, which may be null.
    return state;
  }

  @NonNull
  public static NextVisitModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NextVisitModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the view_next_visit_module layout into root, attaching it only when
    // attachToRoot is true, and returns the binding as this type.
    return ViewDataBinding.<NextVisitModuleBinding>inflateInternal(inflater, R.layout.view_next_visit_module, root, attachToRoot, component);
  }
}
