/*
 * Binds a category list layout whose root is a SwipeRefreshLayout and exposes the RecyclerView,
 * the empty-state scroll view and an included empty-state binding. bind checks three child ids and
 * wraps the empty-state include with EmptyStateBinding2.bind. It reuses the root itself for the
 * container field instead of looking it up.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class CategoryListBinding2 implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final NestedScrollView emptyLayout;

  @NonNull
  public final EmptyStateBinding2 emptyViewLayout;

  /**
   * The same object as rootView, because bind assigns both from the one root.
   */
  @NonNull
  public final SwipeRefreshLayout container;

  private CategoryListBinding2(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView categoryList, @NonNull NestedScrollView emptyLayout,
      @NonNull EmptyStateBinding2 emptyViewLayout, @NonNull SwipeRefreshLayout container) {
    this.rootView = rootView;
    this.categoryList = categoryList;
    this.emptyLayout = emptyLayout;
    this.emptyViewLayout = emptyViewLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categoryList;
      RecyclerView categoryList = rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      NestedScrollView emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyViewLayout;
      View emptyViewLayout = rootView.findViewById(id);
      if (emptyViewLayout == null) {
        break missingId;
      }
      EmptyStateBinding2 binding_emptyViewLayout = EmptyStateBinding2.bind(emptyViewLayout);

      // No lookup or null check is done for the container, because it is the root. A root that is
      // not a SwipeRefreshLayout throws ClassCastException here instead of the missing-id
      // exception.
      SwipeRefreshLayout container = (SwipeRefreshLayout) rootView;

      return new CategoryListBinding2((SwipeRefreshLayout) rootView, categoryList, emptyLayout,
          binding_emptyViewLayout, container);
    }
    // id still holds whichever of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
