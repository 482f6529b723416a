/*
 * Binds a placeholder layout of nine shimmer blocks and six shimmer text bars inside a
 * LinearLayout, and exposes each one as a final field. No bindable variable is declared, so the
 * fields serve only as view references. Instances come from inflate, not bind. The three-argument
 * form supplies DataBindingUtil's default component and forwards to the four-argument form, which
 * calls inflateInternal with R.layout.view_fragment_home_shimmer.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.yogaroom.R;

public abstract class ModuleBindingBase extends ViewDataBinding {
  @NonNull
  public final View shimmerView1;

  @NonNull
  public final View shimmerView2;

  @NonNull
  public final View shimmerView3;

  @NonNull
  public final View shimmerView4;

  @NonNull
  public final View shimmerView5;

  @NonNull
  public final View shimmerView6;

  @NonNull
  public final View shimmerView7;

  @NonNull
  public final View shimmerView8;

  @NonNull
  public final View shimmerView9;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final View shimmerText1;

  @NonNull
  public final View shimmerText2;

  @NonNull
  public final View shimmerText3;

  @NonNull
  public final View shimmerText4;

  @NonNull
  public final View shimmerText5;

  @NonNull
  public final View shimmerText6;

  /**
   * Takes every view already found in the inflated tree. The root and local field count pass
   * unchanged to ViewDataBinding.
   */
  protected ModuleBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      View shimmerView1, View shimmerView2, View shimmerView3, View shimmerView4,
      View shimmerView5, View shimmerView6, View shimmerView7, View shimmerView8,
      View shimmerView9, LinearLayout rootLayout, View shimmerText1, View shimmerText2,
      View shimmerText3, View shimmerText4, View shimmerText5, View shimmerText6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shimmerView1 = shimmerView1;
    this.shimmerView2 = shimmerView2;
    this.shimmerView3 = shimmerView3;
    this.shimmerView4 = shimmerView4;
    this.shimmerView5 = shimmerView5;
    this.shimmerView6 = shimmerView6;
    this.shimmerView7 = shimmerView7;
    this.shimmerView8 = shimmerView8;
    this.shimmerView9 = shimmerView9;
    this.rootLayout = rootLayout;
    this.shimmerText1 = shimmerText1;
    this.shimmerText2 = shimmerText2;
    this.shimmerText3 = shimmerText3;
    this.shimmerText4 = shimmerText4;
    this.shimmerText5 = shimmerText5;
    this.shimmerText6 = shimmerText6;
  }

  @NonNull
  public static ModuleBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fixes the component to DataBindingUtil's default, so callers need not pick one or call the
    // deprecated overload themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal's generic result come back as this base
    // type. The annotation allows a null component.
    return ViewDataBinding.<ModuleBindingBase>inflateInternal(inflater, R.layout.view_fragment_home_shimmer, root, attachToRoot, component);
  }
}
