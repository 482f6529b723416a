/*
 * Binds a placeholder layout with a ConstraintLayout root and exposes four child views by id. bind
 * looks them up in declaration order as plain View, so only their presence is required. It throws
 * a NullPointerException naming the first absent id.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class ShimmerVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View rather than a subclass, so callers get only generic View operations without a
   * cast.
   */
  @NonNull
  public final View shimmerVideoDifficulty;

  @NonNull
  public final View shimmerVideoInstructorAndCategory;

  @NonNull
  public final View shimmerVideoName;

  @NonNull
  public final View shimmerVideoThumbnail;

  private ShimmerVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View shimmerVideoDifficulty, @NonNull View shimmerVideoInstructorAndCategory,
      @NonNull View shimmerVideoName, @NonNull View shimmerVideoThumbnail) {
    this.rootView = rootView;
    this.shimmerVideoDifficulty = shimmerVideoDifficulty;
    this.shimmerVideoInstructorAndCategory = shimmerVideoInstructorAndCategory;
    this.shimmerVideoName = shimmerVideoName;
    this.shimmerVideoThumbnail = shimmerVideoThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shimmerVideoDifficulty;
      View shimmerVideoDifficulty = rootView.findViewById(id);
      if (shimmerVideoDifficulty == null) {
        break missingId;
      }

      id = R.id.shimmerVideoInstructorAndCategory;
      View shimmerVideoInstructorAndCategory = rootView.findViewById(id);
      if (shimmerVideoInstructorAndCategory == null) {
        break missingId;
      }

      id = R.id.shimmerVideoName;
      View shimmerVideoName = rootView.findViewById(id);
      if (shimmerVideoName == null) {
        break missingId;
      }

      id = R.id.shimmerVideoThumbnail;
      View shimmerVideoThumbnail = rootView.findViewById(id);
      if (shimmerVideoThumbnail == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ShimmerVideoBinding((ConstraintLayout) rootView, shimmerVideoDifficulty,
          shimmerVideoInstructorAndCategory, shimmerVideoName, shimmerVideoThumbnail);
    }
    // For example, if only the thumbnail view is missing, the three earlier checks pass and id
    // holds R.id.shimmerVideoThumbnail here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
