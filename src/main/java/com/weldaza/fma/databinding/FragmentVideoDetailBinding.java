/*
 * Binds the video detail layout by looking up each view by id under a root ConstraintLayout. bind
 * stores null for a missing toolbar, loading overlay, scroll area, divider or text view, but
 * throws when exoplayerFrame is absent. Callers then use getRoot and the public fields without
 * further lookups.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class FragmentVideoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the layout has no appToolbar view; otherwise wrapped through AppToolbarBinding.bind.
   */
  @Nullable
  public final AppToolbarBinding appToolbar;

  @Nullable
  public final LoadingOverlayBinding loadingOverlay;

  /**
   * Each text field is null when the layout lacks that view, so callers must check before use.
   */
  @Nullable
  public final TextView videoDescription;

  @Nullable
  public final TextView videoDifficulty;

  @Nullable
  public final TextView videoInstructorCategory;

  @Nullable
  public final TextView videoTitle;

  private FragmentVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @Nullable AppToolbarBinding appToolbar, @Nullable ScrollView detailLayout,
      @Nullable View divider, @NonNull FragmentContainerView exoplayerFrame,
      @NonNull ConstraintLayout layout, @Nullable LoadingOverlayBinding loadingOverlay,
      @Nullable TextView videoDescription, @Nullable TextView videoDifficulty,
      @Nullable TextView videoInstructorCategory, @Nullable TextView videoTitle) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.loadingOverlay = loadingOverlay;
    this.videoDescription = videoDescription;
    this.videoDifficulty = videoDifficulty;
    this.videoInstructorCategory = videoInstructorCategory;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup first stores its resource id in id, so a break out of the labelled block leaves id
   * naming the missing view, and the exception message carries its resource name.
   */
  @NonNull
  public static FragmentVideoDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      AppToolbarBinding appToolbarBinding;
      if (appToolbar != null) {
        appToolbarBinding = AppToolbarBinding.bind(appToolbar);
      } else {
        appToolbarBinding = null;
      }

      id = R.id.detailLayout;
      ScrollView detailLayout = (ScrollView) rootView.findViewById(id);
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      id = R.id.exoplayerFrame;
      FragmentContainerView exoplayerFrame = (FragmentContainerView) rootView.findViewById(id);
      // exoplayerFrame is the only required view here; every other missing view stays null.
      if (exoplayerFrame == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.loadingOverlay;
      View loadingOverlay = rootView.findViewById(id);
      LoadingOverlayBinding loadingOverlayBinding;
      if (loadingOverlay != null) {
        loadingOverlayBinding = LoadingOverlayBinding.bind(loadingOverlay);
      } else {
        loadingOverlayBinding = null;
      }

      id = R.id.videoDescription;
      TextView videoDescription = (TextView) rootView.findViewById(id);
      id = R.id.videoDifficulty;
      TextView videoDifficulty = (TextView) rootView.findViewById(id);
      id = R.id.videoInstructorCategory;
      TextView videoInstructorCategory = (TextView) rootView.findViewById(id);
      id = R.id.videoTitle;
      TextView videoTitle = (TextView) rootView.findViewById(id);

      // layout is passed twice: once as the root that getRoot returns and once as the layout
      // argument.
      return new FragmentVideoDetailBinding(layout, appToolbarBinding,
          detailLayout, divider, exoplayerFrame, layout, loadingOverlayBinding, videoDescription,
          videoDifficulty, videoInstructorCategory, videoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
