/*
 * Holds the views of a past-visit row in the profile schedule under a LinearLayout root: date,
 * time, time zone, duration, class, staff and location texts, a rating bar and an action button.
 * bind looks each view up by id beneath the given root, in field order, and returns a binding only
 * when all nine are found. The first missing id ends the search and is reported through a
 * NullPointerException. The finished binding exposes getRoot plus the views as final fields.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

import com.weldaza.yogaroom.R;

public final class FragmentProfileSchedulePreviousVisitRowBinding implements ViewBinding {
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

  @NonNull
  public final TextView locationName;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Private constructor: instances exist only through bind, so none of the nine view fields can be
   * null.
   */
  private FragmentProfileSchedulePreviousVisitRowBinding(@NonNull LinearLayout rootView, @NonNull TextView startDate,
      @NonNull TextView startTime,
      @NonNull TextView timeZone,
      @NonNull TextView duration,
      @NonNull TextView className,
      @NonNull TextView staffName,
      @NonNull TextView locationName,
      @NonNull RatingBar ratingBar,
      @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.startDate = startDate;
    this.startTime = startTime;
    this.timeZone = timeZone;
    this.duration = duration;
    this.className = className;
    this.staffName = staffName;
    this.locationName = locationName;
    this.ratingBar = ratingBar;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSchedulePreviousVisitRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with id
    // still holding the failed id, instead of repeating the throw at every check.
    missingId: {
      id = R.id.start_date;
      // findViewById searches rootView and all its descendants, and rootView itself matches if it
      // carries this id.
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

      id = R.id.location_name;
      TextView locationName = (TextView) rootView.findViewById(id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      // If a view with this id exists but is not a RatingBar, the cast throws ClassCastException
      // instead of the missing-view error.
      RatingBar ratingBar = (RatingBar) rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = (MaterialButton) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      return new FragmentProfileSchedulePreviousVisitRowBinding((LinearLayout) rootView, startDate, startTime, timeZone, duration, className, staffName, locationName, ratingBar, actionButton);
    }
    // Reached only by a break, so id is the first one not found. For example, if both duration and
    // rating_bar are absent, the message names duration because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
