/*
 * Binds a layout with a LinearLayout root holding a toolbar, two FrameLayout containers, a sign-in
 * prompt, a category list and a loading placeholder. bind looks up six child ids in order and
 * wraps four of them with their own bindings. Each nested bind runs as soon as its view is found,
 * so its result is ready before later ids here are checked.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class VideoStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarBinding appToolbar;

  /**
   * A full CategoryListBinding2, so its list, empty views and container are reached through this
   * field.
   */
  @NonNull
  public final CategoryListBinding2 fragmentVideoActual;

  @NonNull
  public final ShimmerCategoriesBinding fragmentVideoShimmer;

  @NonNull
  public final FrameLayout loggedInState;

  @NonNull
  public final SignInPromptBinding loggedOutState;

  @NonNull
  public final FrameLayout rootContainer;

  private VideoStateBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarBinding appToolbar,
      @NonNull CategoryListBinding2 fragmentVideoActual,
      @NonNull ShimmerCategoriesBinding fragmentVideoShimmer, @NonNull FrameLayout loggedInState,
      @NonNull SignInPromptBinding loggedOutState, @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.fragmentVideoActual = fragmentVideoActual;
    this.fragmentVideoShimmer = fragmentVideoShimmer;
    this.loggedInState = loggedInState;
    this.loggedOutState = loggedOutState;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.fragmentVideoActual;
      View fragmentVideoActual = rootView.findViewById(id);
      if (fragmentVideoActual == null) {
        break missingId;
      }
      // CategoryListBinding2.bind casts this view to SwipeRefreshLayout and checks its three
      // children. Any failure there throws before fragmentVideoShimmer is looked up.
      CategoryListBinding2 binding_fragmentVideoActual = CategoryListBinding2.bind(fragmentVideoActual);

      id = R.id.fragmentVideoShimmer;
      View fragmentVideoShimmer = rootView.findViewById(id);
      if (fragmentVideoShimmer == null) {
        break missingId;
      }
      ShimmerCategoriesBinding binding_fragmentVideoShimmer = ShimmerCategoriesBinding.bind(fragmentVideoShimmer);

      id = R.id.loggedInState;
      // loggedInState and rootContainer are kept as plain FrameLayouts, with no nested binding.
      FrameLayout loggedInState = rootView.findViewById(id);
      if (loggedInState == null) {
        break missingId;
      }

      id = R.id.loggedOutState;
      View loggedOutState = rootView.findViewById(id);
      if (loggedOutState == null) {
        break missingId;
      }
      SignInPromptBinding binding_loggedOutState = SignInPromptBinding.bind(loggedOutState);

      id = R.id.rootContainer;
      FrameLayout rootContainer = rootView.findViewById(id);
      if (rootContainer == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException after
      // all six lookups succeed.
      return new VideoStateBinding((LinearLayout) rootView, binding_appToolbar,
          binding_fragmentVideoActual, binding_fragmentVideoShimmer, loggedInState,
          binding_loggedOutState, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
