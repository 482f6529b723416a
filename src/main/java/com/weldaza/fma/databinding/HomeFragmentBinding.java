/*
 * Declares the typed view fields and the view-model slot for the home fragment layout, and
 * inflates that layout. A concrete subclass supplies setViewModel and the binding logic.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel;
import com.weldaza.yogaroom.R;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ConstraintLayout homeLayout;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Group upcomingGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ModuleBindingBase shimmer;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final View divider;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView welcomeText;

  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * Views arrive by position from the subclass, and several field names differ from their
   * parameters. loginLayout takes rootLayout, homeLayout takes rootContent, titleText takes
   * headerText and welcomeText takes emptyText.
   */
  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, Button primaryButton, View buttonsContainer, Guideline headerBottom,
      Button menuButtonView, ConstraintLayout rootContent, ImageButton menuButton,
      TextView headerText, Group contentGroup, RecyclerView recyclerView,
      ModuleBindingBase includedViewMore, Button secondaryButton, View divider,
      Guideline guideline, SwipeRefreshLayout swipeRefreshLayout, TextView titleText, TextView text,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginLayout = rootLayout;
    this.loginButton = primaryButton;
    this.homeLayout = rootContent;
    this.menuButton = menuButton;
    this.titleText = headerText;
    this.upcomingGroup = contentGroup;
    this.recyclerView = recyclerView;
    this.shimmer = includedViewMore;
    this.signUpButton = secondaryButton;
    this.divider = divider;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.welcomeText = emptyText;
  }

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates using the default component registered on DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates fragment_home with no parent and without attaching it, so the caller must add the
    // returned root to a view hierarchy itself.
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }
}
