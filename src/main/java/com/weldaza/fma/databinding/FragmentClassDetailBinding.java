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
  public final ConstraintLayout rootContainer;

  @NonNull
  public final BookingItemBinding emptyScreen;

  @NonNull
  public final BaseClassDescriptionBinding headerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout classDetailContainer;

  @NonNull
  public final BookingDetailBindingBase classDetailInfo;

  @NonNull
  public final LocationBindingBase classDetailHeader;

  @NonNull
  public final BaseBinding classDetailBody;

  @NonNull
  public final ClassDetailBaseBinding classDetailFooter;

  @NonNull
  public final LoadingBindingBase toolbarData;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button bookButton;

  @NonNull
  public final View divider;

  @Bindable
  protected ClassDetailViewModel classDetail;

  protected FragmentClassDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flLoading, AppToolbarDataBinding appToolbar, ConstraintLayout classDetailRoot,
      BookingItemBinding emptyScreen, BaseClassDescriptionBinding headerLayout,
      LinearLayout contentLayout, ConstraintLayout classDetailContainer,
      BookingDetailBindingBase classDetailInfo, LocationBindingBase classDetailHeader,
      BaseBinding classDetailBody, ClassDetailBaseBinding classDetailFooter,
      LoadingBindingBase toolbarData, MaterialButton actionButton, ScrollView scrollView,
      Button bookButton, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appToolbar = appToolbar;
    this.rootContainer = classDetailRoot;
    this.emptyScreen = emptyScreen;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.classDetailContainer = classDetailContainer;
    this.classDetailInfo = classDetailInfo;
    this.classDetailHeader = classDetailHeader;
    this.classDetailBody = classDetailBody;
    this.classDetailFooter = classDetailFooter;
    this.toolbarData = toolbarData;
    this.actionButton = actionButton;
    this.scrollView = scrollView;
    this.bookButton = bookButton;
    this.divider = divider;
  }

  public abstract void setClassDetail(@Nullable ClassDetailViewModel classDetail);

  @NonNull
  public static FragmentClassDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentClassDetailBinding>inflateInternal(
        inflater, R.layout.fragment_class_detail, null, false, bindingComponent);
  }
}
