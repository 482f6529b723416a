/*
 * Binds an inflated ConstraintLayout that holds a linear progress bar and two buttons, one for
 * replay and one for resume or share. bind looks up the three children in that order and throws
 * naming the first one that is absent. It then stores the root twice: as rootView behind getRoot
 * and as the public rootLayout field.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class ProgressActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar linearProgress;

  @NonNull
  public final Button replayButton;

  @NonNull
  public final Button resumeOrShareButton;

  /**
   * The same object as rootView, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private ProgressActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar linearProgress, @NonNull Button replayButton,
      @NonNull Button resumeOrShareButton, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.linearProgress = linearProgress;
    this.replayButton = replayButton;
    this.resumeOrShareButton = resumeOrShareButton;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressActionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the exception below.
    int id;
    // Children are checked as linearProgress, replayButton, resumeOrShareButton. If only the last
    // is missing, id ends as resumeOrShareButton and the message names it.
    missingId: {
      id = R.id.linearProgress;
      ProgressBar linearProgress = rootView.findViewById(id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.replayButton;
      Button replayButton = rootView.findViewById(id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.resumeOrShareButton;
      Button resumeOrShareButton = rootView.findViewById(id);
      if (resumeOrShareButton == null) {
        break missingId;
      }

      // The cast runs only after all children are found. A root that is not a ConstraintLayout and
      // also lacks a child therefore reports the missing id rather than a ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ProgressActionBinding((ConstraintLayout) rootView, linearProgress, replayButton,
          resumeOrShareButton, rootLayout);
    }
    // getResourceName turns the id that was not found into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
