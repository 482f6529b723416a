/*
 * Binds the view_class_description layout to a BookViewModel. The static inflate builds a new view
 * tree from the layout, and the static bind attaches to a tree that already exists. Both return
 * the concrete binding with its views in final fields. setViewModel, left to a subclass, then
 * feeds the model into the bindable mViewModel.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.classdetail.BookViewModel;
import com.weldaza.yogaroom.R;

public abstract class BaseClassDescriptionBinding extends ViewDataBinding {
  /**
   * This is the nested binding of an included layout rather than a plain view, so its own views
   * are reached through this object's fields; titleView is the same.
   */
  @NonNull
  public final ViewMoreTextViewBinding subtitleView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewMoreTextViewBinding titleView;

  @NonNull
  public final ImageView descriptionIcon;

  @NonNull
  public final TextView loadingIndicator;

  @NonNull
  public final TextView headerText;

  @Bindable
  protected BookViewModel mViewModel;

  /**
   * The superclass takes the root view and the count of locally observed fields. The view
   * arguments arrive already resolved and are kept as given.
   */
  protected BaseClassDescriptionBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ViewMoreTextViewBinding subtitleView,
      ConstraintLayout rootLayout, ViewMoreTextViewBinding titleView, ImageView descriptionIcon,
      TextView loadingIndicator, TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitleView = subtitleView;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.descriptionIcon = descriptionIcon;
    this.loadingIndicator = loadingIndicator;
    this.headerText = headerText;
  }

  public abstract void setViewModel(@Nullable BookViewModel viewModel);

  @NonNull
  public static BaseClassDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<BaseClassDescriptionBinding>inflateInternal(
        inflater, R.layout.view_class_description, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseClassDescriptionBinding bind(@NonNull View view) {
    // Passing the same layout id that inflate uses ties both factories to view_class_description;
    // the cast expects this binding type back.
    return (BaseClassDescriptionBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.view_class_description);
  }
}
