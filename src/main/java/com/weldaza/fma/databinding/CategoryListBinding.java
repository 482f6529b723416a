/*
 * Binds a category list screen that is already inflated. It holds a toolbar and a sign-in prompt,
 * each wrapped in its own binding, plus the list, its swipe-to-refresh container, an empty-state
 * block and a logged-in container. bind is the only way to build it. It checks nine ids in a fixed
 * order, stops at the first absent one and throws naming that id. Each nested container is passed
 * to its own bind as soon as it is found, before later ids are checked.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class CategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A wrapper built from the view with id appToolbar, not the raw view.
   */
  @NonNull
  public final AppToolbarBinding toolbar;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final TextView emptyHeader;

  @NonNull
  public final ImageView emptyIcon;

  /**
   * A NestedScrollView that holds the empty header, icon and subheader found below.
   */
  @NonNull
  public final NestedScrollView emptyLayout;

  @NonNull
  public final TextView emptySubheader;

  @NonNull
  public final FrameLayout loggedInState;

  /**
   * A sign-in prompt binding built from the loggedOutState view. The field keeps the id's name,
   * but its type is the wrapper.
   */
  @NonNull
  public final SignInPromptBinding loggedOutState;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private CategoryListBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarBinding toolbar,
      @NonNull RecyclerView categoryList, @NonNull TextView emptyHeader,
      @NonNull ImageView emptyIcon, @NonNull NestedScrollView emptyLayout,
      @NonNull TextView emptySubheader, @NonNull FrameLayout loggedInState,
      @NonNull SignInPromptBinding loggedOutState, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.categoryList = categoryList;
    this.emptyHeader = emptyHeader;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.emptySubheader = emptySubheader;
    this.loggedInState = loggedInState;
    this.loggedOutState = loggedOutState;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the exception below.
    int id;
    // Ids are checked in the order below. For example, if both empty_icon and swipeContainer are
    // absent, the exception names empty_icon, because the block is left at the first miss.
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      // Built right away from the found container, before the remaining ids are checked.
      AppToolbarBinding toolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.categoryList;
      RecyclerView categoryList = rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.empty_header;
      TextView emptyHeader = rootView.findViewById(id);
      if (emptyHeader == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      ImageView emptyIcon = rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      NestedScrollView emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_subheader;
      TextView emptySubheader = rootView.findViewById(id);
      if (emptySubheader == null) {
        break missingId;
      }

      id = R.id.loggedInState;
      FrameLayout loggedInState = rootView.findViewById(id);
      if (loggedInState == null) {
        break missingId;
      }

      id = R.id.loggedOutState;
      View loggedOutState = rootView.findViewById(id);
      if (loggedOutState == null) {
        break missingId;
      }
      // Built the same way as the toolbar: the found view is wrapped before swipeContainer is
      // looked up.
      SignInPromptBinding loggedOutStateBinding = SignInPromptBinding.bind(loggedOutState);

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed and needs the root to be a LinearLayout.
      return new CategoryListBinding((LinearLayout) rootView, toolbar, categoryList, emptyHeader,
          emptyIcon, emptyLayout, emptySubheader, loggedInState, loggedOutStateBinding,
          swipeContainer);
    }
    // Gives the full resource name of the id that findViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
