/*
 * Binds the main content screen rooted at a CoordinatorLayout: app bar, collapsing toolbar, view
 * pager, tab divider and a container for the signed-out state. Four children are included layouts.
 * bind finds the root view of each by id and hands it to that layout's own bind, keeping the
 * result as a nested binding field. Lookups run in a fixed order and stop at the first missing id.
 * A nested bind may also throw for its own missing children. Only bind constructs the class.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.weldaza.yogaroom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class MainContentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final SignInPromptBinding loggedOutState;

  @NonNull
  public final FrameLayout loggedOutStateContainer;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ProfileBinding profileHeader;

  @NonNull
  public final View tabDivider;

  @NonNull
  public final TabLayoutBinding viewTabLayout;

  private MainContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppToolbarBinding appToolbar, @NonNull CoordinatorLayout container,
      @NonNull SignInPromptBinding loggedOutState, @NonNull FrameLayout loggedOutStateContainer,
      @NonNull AppBarLayout mainAppbar, @NonNull CollapsingToolbarLayout mainCollapsing,
      @NonNull ViewPager2 pager, @NonNull ProfileBinding profileHeader, @NonNull View tabDivider,
      @NonNull TabLayoutBinding viewTabLayout) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.loggedOutState = loggedOutState;
    this.loggedOutStateContainer = loggedOutStateContainer;
    this.mainCollapsing = mainCollapsing;
    this.pager = pager;
    this.profileHeader = profileHeader;
    this.tabDivider = tabDivider;
    this.viewTabLayout = viewTabLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      // The nested bind runs right after its root is found. So a missing child inside the toolbar
      // layout throws before the later ids here are checked.
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      // container is the root cast directly and needs no null check. mainAppbar below must still
      // exist, even though no field exposes it.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.loggedOutState;
      View loggedOutState = rootView.findViewById(id);
      if (loggedOutState == null) {
        break missingId;
      }
      // The signed-out prompt is bound through SignInPromptBinding, whose root must be a
      // ConstraintLayout for its cast to succeed.
      SignInPromptBinding binding_loggedOutState = SignInPromptBinding.bind(loggedOutState);

      id = R.id.loggedOutStateContainer;
      FrameLayout loggedOutStateContainer = (FrameLayout) rootView.findViewById(id);
      if (loggedOutStateContainer == null) {
        break missingId;
      }

      id = R.id.mainAppbar;
      AppBarLayout mainAppbar = (AppBarLayout) rootView.findViewById(id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.mainCollapsing;
      CollapsingToolbarLayout mainCollapsing = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.profileHeader;
      View profileHeader = rootView.findViewById(id);
      if (profileHeader == null) {
        break missingId;
      }
      ProfileBinding binding_profileHeader = ProfileBinding.bind(profileHeader);

      id = R.id.tabDivider;
      // tabDivider is read without a cast, so any view type with this id is accepted.
      View tabDivider = rootView.findViewById(id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.viewTabLayout;
      View viewTabLayout = rootView.findViewById(id);
      if (viewTabLayout == null) {
        break missingId;
      }
      TabLayoutBinding binding_viewTabLayout = TabLayoutBinding.bind(viewTabLayout);

      return new MainContentBinding((CoordinatorLayout) rootView, binding_appToolbar,
          container, binding_loggedOutState, loggedOutStateContainer, mainAppbar, mainCollapsing,
          pager, binding_profileHeader, tabDivider, binding_viewTabLayout);
    }
    // id holds the last id assigned before the break. For example, if profileHeader is absent, the
    // message names profileHeader. Children of the included layouts are reported by their own bind
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
