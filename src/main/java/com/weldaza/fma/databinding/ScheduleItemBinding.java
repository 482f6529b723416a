/*
 * Wraps one schedule row whose root is a ConstraintLayout: bind looks up thirteen children by id
 * in a fixed order and builds the holder only when all are found, otherwise throwing with the name
 * of the first missing one. Three Barrier views and one Guideline are checked for presence but not
 * kept. The button, the rating bar and seven text views are exposed as fields.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class ScheduleItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView className;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView staffName;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView timeZone;

  /**
   * Receives every looked-up view so bind can pass them together, but stores only the root and the
   * nine public fields.
   */
  private ScheduleItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull Barrier actionsBarrier, @NonNull Barrier bottomDividerBarrier,
      @NonNull TextView className, @NonNull TextView duration, @NonNull Barrier guideline,
      @NonNull Guideline guidelineStart, @NonNull TextView locationName,
      @NonNull RatingBar ratingBar, @NonNull TextView staffName, @NonNull TextView startDate,
      @NonNull TextView startTime, @NonNull TextView timeZone) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.className = className;
    this.duration = duration;
    this.locationName = locationName;
    this.ratingBar = ratingBar;
    this.staffName = staffName;
    this.startDate = startDate;
    this.startTime = startTime;
    this.timeZone = timeZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleItemBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Each lookup records its id first, and a null result breaks out to the throw with that id.
    // The order here therefore decides which view is reported when several are missing.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = (Button) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionsBarrier;
      Barrier actionsBarrier = (Barrier) rootView.findViewById(id);
      if (actionsBarrier == null) {
        break missingId;
      }

      id = R.id.bottomDividerBarrier;
      Barrier bottomDividerBarrier = (Barrier) rootView.findViewById(id);
      if (bottomDividerBarrier == null) {
        break missingId;
      }

      id = R.id.className;
      TextView className = (TextView) rootView.findViewById(id);
      if (className == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = (TextView) rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      // The view with this id must be a Barrier despite its name; a view of any other type makes
      // the cast throw ClassCastException.
      id = R.id.guideline;
      Barrier guideline = (Barrier) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = (Guideline) rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = (TextView) rootView.findViewById(id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.staffName;
      TextView staffName = (TextView) rootView.findViewById(id);
      if (staffName == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = (TextView) rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = (TextView) rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.timeZone;
      TextView timeZone = (TextView) rootView.findViewById(id);
      if (timeZone == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root itself must be a
      // ConstraintLayout for this cast to hold.
      return new ScheduleItemBinding((ConstraintLayout) rootView, actionButton, actionsBarrier,
          bottomDividerBarrier, className, duration, guideline, guidelineStart, locationName,
          ratingBar, staffName, startDate, startTime, timeZone);
    }
    // Turns the numeric id into its resource name, so the NullPointerException names the view that
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
