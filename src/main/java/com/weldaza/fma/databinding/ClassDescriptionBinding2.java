package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.common.view.ReplaceableTextView;
import com.weldaza.yogaroom.R;

public abstract class ClassDescriptionBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView moreButton;

  @NonNull
  public final ReplaceableTextView bodyText;

  @NonNull
  public final ConstraintLayout container;

  @Bindable
  protected CharSequence moreText;

  protected ClassDescriptionBinding2(Object _bindingComponent,
      View _root, int _localFieldCount, TextView moreButton, ReplaceableTextView bodyText,
      ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreButton = moreButton;
    this.bodyText = bodyText;
    this.container = container;
  }

  public abstract void setMoreText(@Nullable CharSequence moreText);

  @NonNull
  public static ClassDescriptionBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ClassDescriptionBinding2>inflateInternal(
        inflater, R.layout.view_more_text_view, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ClassDescriptionBinding2 bind(@NonNull View view) {
    return (ClassDescriptionBinding2) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.view_more_text_view);
  }
}
