/*
 * Wraps the video list item layout, whose root is a ConstraintLayout. Both inflating and binding
 * an existing view go through bind, which looks up the card, four text views and the preview image
 * by id and stops at the first one that is not found. The root and the five content views are kept
 * as public fields for callers to fill in.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class VideoListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView difficulty;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView instructor;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView title;

  private VideoListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView videoCardView, @NonNull TextView difficulty, @NonNull TextView duration,
      @NonNull TextView instructor, @NonNull ImageView previewImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.difficulty = difficulty;
    this.duration = duration;
    this.instructor = instructor;
    this.previewImage = previewImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and id is updated before each one. For example, if
    // video_duration is absent, the card and difficulty are found, id still holds
    // R.id.video_duration when the block is left, and the exception names that resource.
    missingId: {
      id = R.id.video_card_view;
      CardView videoCardView = rootView.findViewById(id);
      if (videoCardView == null) {
        break missingId;
      }

      id = R.id.video_difficulty;
      TextView difficulty = rootView.findViewById(id);
      if (difficulty == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.video_instructor;
      TextView instructor = rootView.findViewById(id);
      if (instructor == null) {
        break missingId;
      }

      id = R.id.video_preview_image;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new VideoListItemBinding((ConstraintLayout) rootView, videoCardView, difficulty,
          duration, instructor, previewImage, title);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
