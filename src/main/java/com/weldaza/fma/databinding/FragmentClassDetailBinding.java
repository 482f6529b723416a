/*
 * Base type for the class-detail screen's data binding. It exposes the layout's views and included
 * sub-bindings as final fields and holds the ClassDetailViewModel that bound expressions read. A
 * concrete subclass supplies setClassDetail, and getClassDetail returns whatever mClassDetail
 * holds. Instances come from the inflate methods, which ask ViewDataBinding to inflate
 * fragment_class_detail and return the binding created for that layout.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.classdetail.ClassDetailViewModel;
import com.weldaza.yogaroom.R;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentClassDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppToolbarDataBinding appToolbar;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final BookingItemBinding checkedInSection;

  @NonNull
  public final BaseClassDescriptionBinding classDescription;

  @NonNull
  public final LinearLayout sectionsContainer;

  @NonNull
  public final ConstraintLayout classDetailContainer;

  @NonNull
  public final BookingDetailBindingBase headerSection;

  @NonNull
  public final LocationBindingBase locationSection;

  @NonNull
  public final BaseBinding staffSection;

  @NonNull
  public final ClassDetailBaseBinding emptyScreen;

  @NonNull
  public final LoadingBindingBase loadingOverlay;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final View divider;

  @Bindable
  protected ClassDetailViewModel mClassDetail;

  protected FragmentClassDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flLoading, AppToolbarDataBinding appToolbar, ConstraintLayout statusLayout,
      BookingItemBinding checkedInSection, BaseClassDescriptionBinding classDescription,
      LinearLayout sectionsContainer, ConstraintLayout classDetailContainer,
      BookingDetailBindingBase headerSection, LocationBindingBase locationSection,
      BaseBinding staffSection, ClassDetailBaseBinding emptyScreen,
      LoadingBindingBase loadingOverlay, MaterialButton actionButton, ScrollView scrollView,
      Button secondaryButton, View divider) {
    // _localFieldCount goes to ViewDataBinding, which uses it to size its table of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appToolbar = appToolbar;
    this.statusLayout = statusLayout;
    this.checkedInSection = checkedInSection;
    this.classDescription = classDescription;
    this.sectionsContainer = sectionsContainer;
    this.classDetailContainer = classDetailContainer;
    this.headerSection = headerSection;
    this.locationSection = locationSection;
    this.staffSection = staffSection;
    this.emptyScreen = emptyScreen;
    this.loadingOverlay = loadingOverlay;
    this.actionButton = actionButton;
    this.scrollView = scrollView;
    this.secondaryButton = secondaryButton;
    this.divider = divider;
  }

  public abstract void setClassDetail(@Nullable ClassDetailViewModel classDetail);

  @Nullable
  public ClassDetailViewModel getClassDetail() {
    return mClassDetail;
  }

  @NonNull
  public static FragmentClassDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component set through DataBindingUtil, which is null if none was
    // set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with a null parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<FragmentClassDetailBinding>inflateInternal(
        inflater, R.layout.fragment_class_detail, null, false, bindingComponent);
  }
}
