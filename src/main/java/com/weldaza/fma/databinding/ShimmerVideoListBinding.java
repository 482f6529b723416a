/*
 * Finds the five shimmer placeholder items under a LinearLayout root and wraps each one in its own
 * ShimmerVideoBinding. bind builds the instance and fails on the first child id it cannot find.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class ShimmerVideoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ShimmerVideoBinding shimmerVideo1;

  @NonNull
  public final ShimmerVideoBinding shimmerVideo2;

  @NonNull
  public final ShimmerVideoBinding shimmerVideo3;

  @NonNull
  public final ShimmerVideoBinding shimmerVideo4;

  @NonNull
  public final ShimmerVideoBinding shimmerVideo5;

  private ShimmerVideoListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull ShimmerVideoBinding shimmerVideo1,
      @NonNull ShimmerVideoBinding shimmerVideo2, @NonNull ShimmerVideoBinding shimmerVideo3,
      @NonNull ShimmerVideoBinding shimmerVideo4, @NonNull ShimmerVideoBinding shimmerVideo5) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.shimmerVideo1 = shimmerVideo1;
    this.shimmerVideo2 = shimmerVideo2;
    this.shimmerVideo3 = shimmerVideo3;
    this.shimmerVideo4 = shimmerVideo4;
    this.shimmerVideo5 = shimmerVideo5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerVideoListBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException rather than the missing-view error.
    LinearLayout rootLayout = (LinearLayout) rootView;

    int id;
    // Each step stores the id it is about to search for before the lookup, so breaking out leaves
    // id naming the absent view. Example: if shimmerVideo3 is absent, id holds R.id.shimmerVideo3.
    // The bindings already made for items 1 and 2 are discarded, and the message names
    // shimmerVideo3.
    missingId: {
      id = R.id.shimmerVideo1;
      View shimmerVideo1 = rootView.findViewById(id);
      if (shimmerVideo1 == null) {
        break missingId;
      }
      // Each child is wrapped as soon as it is found; any failure inside ShimmerVideoBinding.bind
      // propagates from here.
      ShimmerVideoBinding binding_shimmerVideo1 = ShimmerVideoBinding.bind(shimmerVideo1);

      id = R.id.shimmerVideo2;
      View shimmerVideo2 = rootView.findViewById(id);
      if (shimmerVideo2 == null) {
        break missingId;
      }
      ShimmerVideoBinding binding_shimmerVideo2 = ShimmerVideoBinding.bind(shimmerVideo2);

      id = R.id.shimmerVideo3;
      View shimmerVideo3 = rootView.findViewById(id);
      if (shimmerVideo3 == null) {
        break missingId;
      }
      ShimmerVideoBinding binding_shimmerVideo3 = ShimmerVideoBinding.bind(shimmerVideo3);

      id = R.id.shimmerVideo4;
      View shimmerVideo4 = rootView.findViewById(id);
      if (shimmerVideo4 == null) {
        break missingId;
      }
      ShimmerVideoBinding binding_shimmerVideo4 = ShimmerVideoBinding.bind(shimmerVideo4);

      id = R.id.shimmerVideo5;
      View shimmerVideo5 = rootView.findViewById(id);
      if (shimmerVideo5 == null) {
        break missingId;
      }
      ShimmerVideoBinding binding_shimmerVideo5 = ShimmerVideoBinding.bind(shimmerVideo5);

      return new ShimmerVideoListBinding((LinearLayout) rootView, rootLayout,
          binding_shimmerVideo1, binding_shimmerVideo2, binding_shimmerVideo3, binding_shimmerVideo4,
          binding_shimmerVideo5);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
