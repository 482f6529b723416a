/*
 * Holds the views of one video thumbnail card: the preview image and the title, duration,
 * difficulty and instructor-and-category texts. inflate creates the card from video_thumbnail and
 * passes it to bind. bind finds each required view by ID, in order, and throws on the first one
 * missing. The constructor keeps only the root and the five content views.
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

public final class VideoThumbnailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView videoDifficultyText;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final TextView videoInstructorAndCategory;

  @NonNull
  public final TextView videoTitle;

  /**
   * The card and the holder layout are accepted here but not stored. videoThumbnail is the same
   * object as rootView.
   */
  private VideoThumbnailBinding(@NonNull CardView rootView, @NonNull ImageView thumbnail,
      @NonNull CardView videoThumbnail, @NonNull TextView videoDifficultyText,
      @NonNull TextView videoDuration, @NonNull TextView videoInstructorAndCategory,
      @NonNull ConstraintLayout videoThumbnailHolder, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.videoDifficultyText = videoDifficultyText;
    this.videoDuration = videoDuration;
    this.videoInstructorAndCategory = videoInstructorAndCategory;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent. The view is added only after inflating, so
    // bind always receives the root itself.
    View root = inflater.inflate(R.layout.video_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to the view just tried, and later views are not
    // searched.
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      // The card needs no lookup because the root itself is cast. A root that is not a CardView
      // throws ClassCastException here.
      CardView videoThumbnail = (CardView) rootView;

      id = R.id.video_difficulty_text;
      TextView videoDifficultyText = rootView.findViewById(id);
      if (videoDifficultyText == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_instructor_and_category;
      TextView videoInstructorAndCategory = rootView.findViewById(id);
      if (videoInstructorAndCategory == null) {
        break missingId;
      }

      // The holder is checked only for presence, so its absence still fails the bind.
      id = R.id.video_thumbnail_holder;
      ConstraintLayout videoThumbnailHolder = rootView.findViewById(id);
      if (videoThumbnailHolder == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = rootView.findViewById(id);
      if (videoTitle == null) {
        break missingId;
      }

      return new VideoThumbnailBinding((CardView) rootView, thumbnail, videoThumbnail,
          videoDifficultyText, videoDuration, videoInstructorAndCategory, videoThumbnailHolder,
          videoTitle);
    }
    // Example: if the layout lacks video_duration, id still holds R.id.video_duration and the
    // message ends in id/video_duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
