/*
 * Binds an inflated screen that holds a toolbar, an empty state, a linear loading indicator, a tab
 * strip and a ViewPager2. bind checks six ids in order (appToolbar, empty_view_container,
 * loadingIndicator, tabDivider, tabLayout, tabViewPager) and throws naming the first one that is
 * absent. The toolbar and empty-state containers are wrapped in their own bindings as soon as they
 * are found. The root must be a LinearLayout.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.weldaza.yogaroom.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A wrapper built from the view with id appToolbar.
   */
  @NonNull
  public final AppToolbarBinding toolbar;

  /**
   * A wrapper built from the view with id empty_view_container, so the field name differs from the
   * id.
   */
  @NonNull
  public final EmptyStateBinding2 emptyView;

  @NonNull
  public final LinearProgressIndicator loadingIndicator;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 tabViewPager;

  private TabbedPagerBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarBinding toolbar,
      @NonNull EmptyStateBinding2 emptyView, @NonNull LinearProgressIndicator loadingIndicator,
      @NonNull View tabDivider, @NonNull TabLayout tabLayout, @NonNull ViewPager2 tabViewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.emptyView = emptyView;
    this.loadingIndicator = loadingIndicator;
    this.tabLayout = tabLayout;
    this.tabViewPager = tabViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View view) {
    // A missing view leaves the block with its id for the exception below.
    int id;
    // The block is left at the first miss. For example, if tabLayout and tabViewPager are both
    // absent, the exception names tabLayout.
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = view.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      // Wrapped at once, before any later id is looked up.
      AppToolbarBinding toolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.empty_view_container;
      View emptyViewContainer = view.findViewById(id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      // Also wrapped as soon as it is found, so the empty state is bound before the indicator and
      // tabs are checked.
      EmptyStateBinding2 emptyView = EmptyStateBinding2.bind(emptyViewContainer);

      id = R.id.loadingIndicator;
      LinearProgressIndicator loadingIndicator = view.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // tabDivider is required, and bind fails without it.
      id = R.id.tabDivider;
      View tabDivider = view.findViewById(id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = view.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabViewPager;
      ViewPager2 tabViewPager = view.findViewById(id);
      if (tabViewPager == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds and needs a LinearLayout root.
      return new TabbedPagerBinding((LinearLayout) view, toolbar, emptyView, loadingIndicator,
          tabDivider, tabLayout, tabViewPager);
    }
    // view's resources turn the id that was not found into its full resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
