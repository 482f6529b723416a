/*
 * Gives typed access to a list screen whose root is a SwipeRefreshLayout holding a RecyclerView, a
 * NestedScrollView for the empty state and an included empty-state layout. There is no inflate
 * method, so callers pass in a tree that is already inflated. bind looks up each child in turn,
 * stops at the first one that is missing and throws a NullPointerException naming its id.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class EmptyStateListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final NestedScrollView emptyScrollView;

  @NonNull
  public final EmptyStateBinding2 emptyViewLayout;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private EmptyStateListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull NestedScrollView emptyScrollView, @NonNull EmptyStateBinding2 emptyViewLayout,
      @NonNull RecyclerView recyclerList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyScrollView = emptyScrollView;
    this.emptyViewLayout = emptyViewLayout;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field names differ from the ids: emptyScrollView is found under emptyLayout and
      // recyclerList under list.
      id = R.id.emptyLayout;
      NestedScrollView emptyScrollView = rootView.findViewById(id);
      if (emptyScrollView == null) {
        break missingId;
      }

      id = R.id.emptyViewLayout;
      View emptyViewLayout = rootView.findViewById(id);
      if (emptyViewLayout == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding object, and that object is what the
      // emptyViewLayout field holds.
      EmptyStateBinding2 binding_emptyViewLayout = EmptyStateBinding2.bind(emptyViewLayout);

      id = R.id.list;
      RecyclerView recyclerList = rootView.findViewById(id);
      if (recyclerList == null) {
        break missingId;
      }

      // refreshLayout is the root itself, so it and getRoot return the same view; a root of any
      // other type fails this cast.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new EmptyStateListBinding((SwipeRefreshLayout) rootView, emptyScrollView,
          binding_emptyViewLayout, recyclerList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
