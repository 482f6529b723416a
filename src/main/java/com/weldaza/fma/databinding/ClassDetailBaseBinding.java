/*
 * Binds the empty_screen_layout layout to an EmptyViewModel kept in the bindable viewModel field.
 * The layout has an action button, a message, a detail and a refresh text, an icon and a
 * container. A caller obtains it through inflate or bind, then passes the model to the subclass's
 * setViewModel.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.emptyview.viewmodel.EmptyViewModel;
import com.weldaza.yogaroom.R;

public abstract class ClassDetailBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Typed as LinearLayout, so the view with this id in the layout must be a LinearLayout or one of
   * its subclasses.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView refreshText;

  @Bindable
  protected EmptyViewModel viewModel;

  /**
   * Three arguments are TextViews and are told apart only by position. Passing detailText where
   * messageText belongs compiles but swaps the views.
   */
  protected ClassDetailBaseBinding(Object _bindingComponent,
      View _root, int _localFieldCount, Button actionButton, TextView messageText,
      ImageView iconImage, LinearLayout container, TextView detailText, TextView refreshText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.messageText = messageText;
    this.iconImage = iconImage;
    this.container = container;
    this.detailText = detailText;
    this.refreshText = refreshText;
  }

  public abstract void setViewModel(@Nullable EmptyViewModel viewModel);

  @NonNull
  public static ClassDetailBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, the same one bind uses, so both
    // factories resolve bindings alike.
    return ViewDataBinding.<ClassDetailBaseBinding>inflateInternal(
        inflater, R.layout.empty_screen_layout, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ClassDetailBaseBinding bind(@NonNull View view) {
    return (ClassDetailBaseBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.empty_screen_layout);
  }
}
