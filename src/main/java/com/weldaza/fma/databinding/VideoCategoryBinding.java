/*
 * Finds the toolbar, the list content, the shimmer placeholder list and a frame container under a
 * LinearLayout root, wrapping the first three in their own bindings. bind throws on the first id
 * it cannot find.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class VideoCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final EmptyStateListBinding fragmentVideoCategoryActual;

  @NonNull
  public final ShimmerVideoListBinding fragmentVideoCategoryShimmer;

  @NonNull
  public final FrameLayout rootContainer;

  private VideoCategoryBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarBinding appToolbar,
      @NonNull EmptyStateListBinding fragmentVideoCategoryActual,
      @NonNull ShimmerVideoListBinding fragmentVideoCategoryShimmer,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.fragmentVideoCategoryActual = fragmentVideoCategoryActual;
    this.fragmentVideoCategoryShimmer = fragmentVideoCategoryShimmer;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCategoryBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves it naming the absent view. Example: with no
    // fragmentVideoCategoryShimmer, the toolbar and list bindings are dropped and the message
    // names that id.
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.fragmentVideoCategoryActual;
      View fragmentVideoCategoryActual = rootView.findViewById(id);
      if (fragmentVideoCategoryActual == null) {
        break missingId;
      }
      EmptyStateListBinding binding_fragmentVideoCategoryActual = EmptyStateListBinding.bind(fragmentVideoCategoryActual);

      id = R.id.fragmentVideoCategoryShimmer;
      View fragmentVideoCategoryShimmer = rootView.findViewById(id);
      if (fragmentVideoCategoryShimmer == null) {
        break missingId;
      }
      // ShimmerVideoListBinding.bind checks its own five children and casts its view to
      // LinearLayout, so this call can throw an error naming one of those children instead.
      ShimmerVideoListBinding binding_fragmentVideoCategoryShimmer = ShimmerVideoListBinding.bind(fragmentVideoCategoryShimmer);

      id = R.id.rootContainer;
      // A plain view with no wrapping binding; findViewById infers the FrameLayout type from the
      // assignment.
      FrameLayout rootContainer = rootView.findViewById(id);
      if (rootContainer == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing child is reported before a
      // root of the wrong type fails the cast.
      return new VideoCategoryBinding((LinearLayout) rootView, binding_appToolbar,
          binding_fragmentVideoCategoryActual, binding_fragmentVideoCategoryShimmer,
          rootContainer);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
