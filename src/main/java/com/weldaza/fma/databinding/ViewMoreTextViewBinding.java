/*
 * Holds the three views of the view_more_text_view layout and a bindable text value, and leaves
 * setText to a subclass. Both inflate overloads end in ViewDataBinding.inflateInternal, and the
 * three-argument one supplies DataBindingUtil's default component.
 */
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

public abstract class ViewMoreTextViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView moreButton;

  @NonNull
  public final ReplaceableTextView textView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * getText returns this field as it stands, so the field stays null until a subclass assigns it.
   */
  @Bindable
  protected CharSequence mText;

  protected ViewMoreTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView moreButton, ReplaceableTextView textView, ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreButton = moreButton;
    this.textView = textView;
    this.container = container;
  }

  public abstract void setText(@Nullable CharSequence text);

  @Nullable
  public CharSequence getText() {
    return mText;
  }

  @NonNull
  public static ViewMoreTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMoreTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding for the inflated view cast to this type.
    return ViewDataBinding.<ViewMoreTextViewBinding>inflateInternal(inflater, R.layout.view_more_text_view, root, attachToRoot, component);
  }
}
