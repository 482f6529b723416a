/*
 * Holds the views of an upcoming-visit row in the profile schedule under a LinearLayout root.
 * These are date, time, zone, duration, class, staff, location and waitlist texts, a substitute
 * label, and two buttons each paired with a progress bar. bind resolves all fourteen views by id
 * in field order and returns a binding only if every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id it missed. Callers read the public final fields after
 * binding, and getRoot returns the row's root for attaching it to a parent.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

import com.weldaza.yogaroom.R;

public final class FragmentProfileScheduleUpcomingVisitRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView timeZone;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView className;

  @NonNull
  public final TextView staffName;

  /**
   * Required like every other view: a layout without staff_substitute_label fails bind.
   */
  @NonNull
  public final TextView staffSubstituteLabel;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView waitlistLabel;

  @NonNull
  public final TextView waitlistPosition;

  /**
   * Typed as MaterialButton, so the layout must use that class or a subclass under
   * secondary_action.
   */
  @NonNull
  public final MaterialButton secondaryAction;

  @NonNull
  public final ProgressBar secondaryProgressBar;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ProgressBar primaryProgressBar;

  /**
   * Private, so bind is the only caller; it passes fifteen arguments, the root first and then the
   * views in field order.
   */
  private FragmentProfileScheduleUpcomingVisitRowBinding(@NonNull LinearLayout rootView, @NonNull TextView startDate,
      @NonNull TextView startTime,
      @NonNull TextView timeZone,
      @NonNull TextView duration,
      @NonNull TextView className,
      @NonNull TextView staffName,
      @NonNull TextView staffSubstituteLabel,
      @NonNull TextView locationName,
      @NonNull TextView waitlistLabel,
      @NonNull TextView waitlistPosition,
      @NonNull MaterialButton secondaryAction,
      @NonNull ProgressBar secondaryProgressBar,
      @NonNull MaterialButton actionButton,
      @NonNull ProgressBar primaryProgressBar) {
    this.rootView = rootView;
    this.startDate = startDate;
    this.startTime = startTime;
    this.timeZone = timeZone;
    this.duration = duration;
    this.className = className;
    this.staffName = staffName;
    this.staffSubstituteLabel = staffSubstituteLabel;
    this.locationName = locationName;
    this.waitlistLabel = waitlistLabel;
    this.waitlistPosition = waitlistPosition;
    this.secondaryAction = secondaryAction;
    this.secondaryProgressBar = secondaryProgressBar;
    this.actionButton = actionButton;
    this.primaryProgressBar = primaryProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileScheduleUpcomingVisitRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor call and leaves id at the lookup
    // that failed, which the code after the block turns into the message.
    missingId: {
      id = R.id.start_date;
      TextView startDate = (TextView) rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = (TextView) rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.time_zone;
      TextView timeZone = (TextView) rootView.findViewById(id);
      if (timeZone == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = (TextView) rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.class_name;
      TextView className = (TextView) rootView.findViewById(id);
      if (className == null) {
        break missingId;
      }

      id = R.id.staff_name;
      TextView staffName = (TextView) rootView.findViewById(id);
      if (staffName == null) {
        break missingId;
      }

      id = R.id.staff_substitute_label;
      TextView staffSubstituteLabel = (TextView) rootView.findViewById(id);
      if (staffSubstituteLabel == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextView locationName = (TextView) rootView.findViewById(id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.waitlist_label;
      TextView waitlistLabel = (TextView) rootView.findViewById(id);
      if (waitlistLabel == null) {
        break missingId;
      }

      id = R.id.waitlist_position;
      TextView waitlistPosition = (TextView) rootView.findViewById(id);
      if (waitlistPosition == null) {
        break missingId;
      }

      // Lookups run strictly in order. With secondary_action and primary_progress_bar both absent,
      // the error names secondary_action, and the later lookups never run.
      id = R.id.secondary_action;
      MaterialButton secondaryAction = (MaterialButton) rootView.findViewById(id);
      if (secondaryAction == null) {
        break missingId;
      }

      id = R.id.secondary_progress_bar;
      // A view found under this id must be a ProgressBar or subclass; otherwise this cast throws
      // ClassCastException rather than the missing-view error.
      ProgressBar secondaryProgressBar = (ProgressBar) rootView.findViewById(id);
      if (secondaryProgressBar == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = (MaterialButton) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.primary_progress_bar;
      ProgressBar primaryProgressBar = (ProgressBar) rootView.findViewById(id);
      if (primaryProgressBar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the root cast then needs the row's
      // top view to be a LinearLayout.
      return new FragmentProfileScheduleUpcomingVisitRowBinding((LinearLayout) rootView, startDate, startTime, timeZone, duration, className, staffName, staffSubstituteLabel, locationName, waitlistLabel, waitlistPosition, secondaryAction, secondaryProgressBar, actionButton, primaryProgressBar);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
