/*
 * Binds a video-category row whose root is a ConstraintLayout, exposing its name text, a video
 * RecyclerView and a view-all text as fields. inflate creates the row from video_category_item and
 * hands it to bind. bind looks up each child by id and throws a NullPointerException naming the
 * first one missing. A barrier must also exist for bind to succeed, but the binding does not keep
 * it.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class VideoCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final TextView viewAll;

  private VideoCategoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull Barrier titleViewAllBarrier, @NonNull RecyclerView videoList,
      @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.name = name;
    this.videoList = videoList;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so layout params come from parent while the view is added only
    // on request. When attachToParent is true, parent must be non-null, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.video_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCategoryItemBinding bind(@NonNull View rootView) {
    // Holds the id tried last, so the exception names the first missing view.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.titleViewAllBarrier;
      // The barrier is checked only for presence; its absence fails bind even though no field
      // exposes it.
      Barrier titleViewAllBarrier = rootView.findViewById(R.id.titleViewAllBarrier);
      if (titleViewAllBarrier == null) {
        break missingId;
      }

      id = R.id.videoList;
      RecyclerView videoList = rootView.findViewById(R.id.videoList);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.viewAll;
      TextView viewAll = rootView.findViewById(R.id.viewAll);
      if (viewAll == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of any other type throws ClassCastException.
      return new VideoCategoryItemBinding((ConstraintLayout) rootView, name, titleViewAllBarrier,
          videoList, viewAll);
    }
    // Resolves the id to its resource name so the message reads like Missing required view with
    // ID: package:id/viewAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
