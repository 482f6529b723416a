/*
 * Looks up the views of a ConstraintLayout-rooted layout and exposes its text views, buttons and
 * two progress indicators as final fields for direct access. bind checks seventeen ids in a fixed
 * order, the three Barrier views included, and builds the binding only when every lookup succeeds.
 * The first missing view stops the search and is reported by its resource name in a
 * NullPointerException.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ClassSessionItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. The child views are public and final, so callers use them directly but
   * cannot replace them.
   */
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

  /**
   * primaryProgressBar and secondaryProgressBar are typed as the Material
   * CircularProgressIndicator. If the layout uses another class at those ids, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final CircularProgressIndicator primaryProgressBar;

  @NonNull
  public final MaterialButton secondaryAction;

  @NonNull
  public final CircularProgressIndicator secondaryProgressBar;

  @NonNull
  public final TextView staffName;

  @NonNull
  public final TextView staffSubstituteLabel;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView timeZone;

  @NonNull
  public final TextView waitlistLabel;

  @NonNull
  public final TextView waitlistPosition;

  /**
   * Private, so only bind calls it; the parameters follow bind's lookup order.
   */
  private ClassSessionItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull Barrier actionsBarrier, @NonNull Barrier bottomDividerBarrier,
      @NonNull TextView className, @NonNull TextView duration, @NonNull Barrier guideline,
      @NonNull TextView locationName, @NonNull CircularProgressIndicator primaryProgressBar,
      @NonNull MaterialButton secondaryAction,
      @NonNull CircularProgressIndicator secondaryProgressBar, @NonNull TextView staffName,
      @NonNull TextView staffSubstituteLabel, @NonNull TextView startDate,
      @NonNull TextView startTime, @NonNull TextView timeZone, @NonNull TextView waitlistLabel,
      @NonNull TextView waitlistPosition) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.className = className;
    this.duration = duration;
    this.locationName = locationName;
    this.primaryProgressBar = primaryProgressBar;
    this.secondaryAction = secondaryAction;
    this.secondaryProgressBar = secondaryProgressBar;
    this.staffName = staffName;
    this.staffSubstituteLabel = staffSubstituteLabel;
    this.startDate = startDate;
    this.startTime = startTime;
    this.timeZone = timeZone;
    this.waitlistLabel = waitlistLabel;
    this.waitlistPosition = waitlistPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassSessionItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // The labeled block stands in for nested ifs: any break skips the return and falls through to
    // the error path.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      // Barrier views are required just like the other views, and a layout without actionsBarrier
      // fails at this point.
      id = R.id.actionsBarrier;
      Barrier actionsBarrier = rootView.findViewById(id);
      if (actionsBarrier == null) {
        break missingId;
      }

      id = R.id.bottomDividerBarrier;
      Barrier bottomDividerBarrier = rootView.findViewById(id);
      if (bottomDividerBarrier == null) {
        break missingId;
      }

      id = R.id.className;
      TextView className = rootView.findViewById(id);
      if (className == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.guideline;
      Barrier guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = rootView.findViewById(id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.primary_progress_bar;
      CircularProgressIndicator primaryProgressBar = rootView.findViewById(id);
      if (primaryProgressBar == null) {
        break missingId;
      }

      id = R.id.secondary_action;
      MaterialButton secondaryAction = rootView.findViewById(id);
      if (secondaryAction == null) {
        break missingId;
      }

      id = R.id.secondary_progress_bar;
      CircularProgressIndicator secondaryProgressBar = rootView.findViewById(id);
      if (secondaryProgressBar == null) {
        break missingId;
      }

      id = R.id.staffName;
      TextView staffName = rootView.findViewById(id);
      if (staffName == null) {
        break missingId;
      }

      id = R.id.staffSubstituteLabel;
      TextView staffSubstituteLabel = rootView.findViewById(id);
      if (staffSubstituteLabel == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.timeZone;
      TextView timeZone = rootView.findViewById(id);
      if (timeZone == null) {
        break missingId;
      }

      id = R.id.waitlistLabel;
      TextView waitlistLabel = rootView.findViewById(id);
      if (waitlistLabel == null) {
        break missingId;
      }

      id = R.id.waitlistPosition;
      TextView waitlistPosition = rootView.findViewById(id);
      if (waitlistPosition == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups are non-null. The root cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new ClassSessionItemBinding((ConstraintLayout) rootView, actionButton, actionsBarrier,
          bottomDividerBarrier, className, duration, guideline, locationName, primaryProgressBar,
          secondaryAction, secondaryProgressBar, staffName, staffSubstituteLabel, startDate,
          startTime, timeZone, waitlistLabel, waitlistPosition);
    }
    // For example, if staffName is absent, the lookups through secondaryProgressBar succeed and id
    // is left at R.id.staffName. The exception message then ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
