/*
 * Holds the views of a video player layout: a PlayerView, a thumbnail with a play icon inside its
 * container, and a nested ProgressActionBinding for the actions block. bind looks up each view by
 * id in order and stops at the first one that is missing, throwing with that view's resource name;
 * getRoot returns the root FrameLayout.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressActionBinding videoCompletedActions;

  @NonNull
  public final PlayerView videoPlayerView;

  @NonNull
  public final ImageView videoThumbnail;

  @NonNull
  public final FrameLayout videoThumbnailContainer;

  @NonNull
  public final ImageView videoThumbnailPlay;

  private VideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressActionBinding videoCompletedActions, @NonNull PlayerView videoPlayerView,
      @NonNull ImageView videoThumbnail, @NonNull FrameLayout videoThumbnailContainer,
      @NonNull ImageView videoThumbnailPlay) {
    this.rootView = rootView;
    this.videoCompletedActions = videoCompletedActions;
    this.videoPlayerView = videoPlayerView;
    this.videoThumbnail = videoThumbnail;
    this.videoThumbnailContainer = videoThumbnailContainer;
    this.videoThumbnailPlay = videoThumbnailPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The actions view is found as a plain View and then wrapped by ProgressActionBinding.bind.
      id = R.id.videoCompletedActions;
      View videoCompletedActions = rootView.findViewById(id);
      if (videoCompletedActions == null) {
        break missingId;
      }
      ProgressActionBinding binding_videoCompletedActions = ProgressActionBinding.bind(videoCompletedActions);

      // Each later lookup casts to the declared type, so a view of another type under this id
      // throws ClassCastException rather than the missing-view exception.
      id = R.id.videoPlayerView;
      PlayerView videoPlayerView = (PlayerView) rootView.findViewById(id);
      if (videoPlayerView == null) {
        break missingId;
      }

      id = R.id.videoThumbnail;
      ImageView videoThumbnail = (ImageView) rootView.findViewById(id);
      if (videoThumbnail == null) {
        break missingId;
      }

      id = R.id.videoThumbnailContainer;
      FrameLayout videoThumbnailContainer = (FrameLayout) rootView.findViewById(id);
      if (videoThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.videoThumbnailPlay;
      ImageView videoThumbnailPlay = (ImageView) rootView.findViewById(id);
      if (videoThumbnailPlay == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's root must be one.
      return new VideoPlayerBinding((FrameLayout) rootView, binding_videoCompletedActions,
          videoPlayerView, videoThumbnail, videoThumbnailContainer, videoThumbnailPlay);
    }
    // Reached only through a break, when id still holds the last id looked up, which is the
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
