/*
 * Binds the view_class_checked_in layout to a ClassCheckedInViewModel held in the bindable
 * mViewModel. The layout has a button, a status text and icon, and a Material circular progress
 * indicator. Instances come from inflate or bind, which resolve the views through the data binding
 * library before the subclass's setViewModel is called.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.weldaza.fma.feature.book.classdetail.ClassCheckedInViewModel;
import com.weldaza.yogaroom.R;

public abstract class BookingItemBinding extends ViewDataBinding {
  @NonNull
  public final Button bookClass;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @Bindable
  protected ClassCheckedInViewModel mViewModel;

  protected BookingItemBinding(Object _bindingComponent,
      View _root, int _localFieldCount, Button bookClass, TextView statusText,
      ImageView statusIcon, CircularProgressIndicator progressIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookClass = bookClass;
    this.statusText = statusText;
    this.statusIcon = statusIcon;
    this.progressIndicator = progressIndicator;
  }

  public abstract void setViewModel(@Nullable ClassCheckedInViewModel viewModel);

  @NonNull
  public static BookingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The type parameter fixes the return type; the layout inflated is always
    // view_class_checked_in, whatever root is passed.
    return ViewDataBinding.<BookingItemBinding>inflateInternal(
        inflater, R.layout.view_class_checked_in, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BookingItemBinding bind(@NonNull View view) {
    // Unlike inflate this creates no views: it attaches to a tree already inflated from
    // view_class_checked_in, and the cast fails if a binding of another type comes back.
    return (BookingItemBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.view_class_checked_in);
  }
}
