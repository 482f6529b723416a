/*
 * Declares the data-binding wrapper for the staff detail fragment layout. It holds a header
 * binding, a status block binding and a contact binding, along with the avatar, the title and
 * subtitle texts, the content ConstraintLayout, and a bindable StaffDetailViewModel. Instances
 * come from inflate, which inflates that layout through ViewDataBinding.inflateInternal with no
 * parent and no attaching. The one-argument form uses DataBindingUtil's default component.
 * Subclasses supply setStaffDetails, which receives the model.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.staff.StaffDetailViewModel;
import com.weldaza.yogaroom.R;

public abstract class StaffDetailBinding extends ViewDataBinding {
  /**
   * The header, statusBlock and contact fields are bindings of included layouts rather than plain
   * views.
   */
  @NonNull
  public final AppToolbarDataBinding header;

  @NonNull
  public final TextView title;

  @NonNull
  public final ClassDetailBaseBinding statusBlock;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LoadingBindingBase contact;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Starts null, because the constructor leaves it unset. No getter for it is declared in this
   * class.
   */
  @Bindable
  protected StaffDetailViewModel staffDetails;

  protected StaffDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppToolbarDataBinding header, LinearLayout favorite, TextView title, FrameLayout layout,
      ClassDetailBaseBinding statusBlock, ImageView avatar, LoadingBindingBase contact,
      RelativeLayout content, TextView subtitle, ConstraintLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.title = title;
    this.statusBlock = statusBlock;
    this.avatar = avatar;
    this.contact = contact;
    this.subtitle = subtitle;
    this.contentLayout = contentLayout;
  }

  /**
   * Declared here for a subclass to implement. A null model is accepted.
   */
  public abstract void setStaffDetails(@Nullable StaffDetailViewModel staffDetails);

  @NonNull
  public static StaffDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StaffDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the inflated root is not added to any container,
    // so the caller places getRoot() itself.
    return ViewDataBinding.<StaffDetailBinding>inflateInternal(inflater, R.layout.fragment_staff_detail, null, false, component);
  }
}
