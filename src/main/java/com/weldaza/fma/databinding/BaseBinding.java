/*
 * Binds the view_class_staff layout to a BookViewModel. A caller gets an instance from inflate or
 * bind, which fill the three final view fields through the data binding library. The caller then
 * hands the model to the subclass's setViewModel.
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

import com.weldaza.fma.feature.book.classdetail.BookViewModel;
import com.weldaza.yogaroom.R;

public abstract class BaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView loadingView;

  @Bindable
  protected BookViewModel viewModel;

  protected BaseBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ImageView userImage, TextView subtitleView,
      TextView loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userImage = userImage;
    this.subtitleView = subtitleView;
    this.loadingView = loadingView;
  }

  public abstract void setViewModel(@Nullable BookViewModel viewModel);

  @NonNull
  public static BaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<BaseBinding>inflateInternal(
        inflater, R.layout.view_class_staff, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseBinding bind(@NonNull View view) {
    // The cast assumes view is the root of a view_class_staff layout, and the default component
    // matches the one inflate passes.
    return (BaseBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.view_class_staff);
  }
}
