/*
 * Handles the quick check-in action from a visit notification. It reads the visit from the
 * broadcast, sends a check-in update for its id, and reports the outcome. A check-in counts as
 * successful only if the API reports success and the first returned visit is signed in. Success
 * clears the visit's notification, while any failure shows it again with a retry action. Each step
 * is logged to analytics as started, completed or failed.
 */
package com.weldaza.fma.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.analytics.Analytics;
import com.weldaza.fma.model.UpdateClientVisitsResponse;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.mindbody.request.ClientVisitsUpdateRequest;
import com.weldaza.fma.support.AnalyticsTracker;

public class QuickCheckinReceiver extends BroadcastReceiver {

    /**
     * Latest in-flight request. A new check-in cancels it, and either listener clears it once
     * done.
     */
    private ClientVisitsUpdateRequest checkinRequest;

    private void onCheckinFailed(Context context, Visit visit) {
        // Track Checkin event
        trackCheckinStep("failed");
        // Logged both to the step analytics and as a separate tracked event.
        AnalyticsTracker.getInstance().trackEvent("QuickCheckinFailed");

        // Show the notification again with a retry action
        GeofenceNotifications.showNotification(context, visit,
                GeofenceNotifications.NotificationType.CHECKIN_FAILED);
    }

    private void onCheckinSucceeded(Context context, Visit visit) {
        // Track Checkin event
        trackCheckinStep("completed");
        AnalyticsTracker.getInstance().trackEvent("QuickCheckinSucceed");

        GeofenceNotifications.showNotification(context, visit,
                GeofenceNotifications.NotificationType.CHECKIN_SUCCEED);
    }

    private void startQuickCheckin(final Context context, final Visit visit) {
        // Track Checkin event
        trackCheckinStep("started");

        // Perform API request to checkin for this particular visit
        if (checkinRequest != null) {
            checkinRequest.cancel();
        }

        // Only the visit id is sent, and the whole visit is kept for the failure notifications.
        final long visitId = visit.getId();

        checkinRequest = new ClientVisitsUpdateRequest(visitId,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onCheckinFailed(context, visit);
                        checkinRequest = null;
                    }
                },
                new Response.Listener<UpdateClientVisitsResponse>() {
                    @Override
                    public void onResponse(UpdateClientVisitsResponse response) {
                        if (response.isSuccess()) {
                            // The first returned visit is treated as the checked-in one and is the
                            // visit passed on to the notification.
                            Visit createdVisit = response.getVisits().get(0);
                            if (Boolean.TRUE.equals(createdVisit.getSignedIn())) {
                                onCheckinSucceeded(context, createdVisit);
                            } else {
                                // A successful response whose visit is not signed in still counts
                                // as a failure, so the retry notification appears.
                                onCheckinFailed(context, createdVisit);
                            }
                        } else {
                            // On an unsuccessful response the visit from the notification is used
                            // for the retry notification.
                            onCheckinFailed(context, visit);
                        }

                        // Clear the finished request
                        checkinRequest = null;
                    }
                });

        checkinRequest.execute();
    }

    private void trackCheckinStep(String step) {
        Analytics.logAction("Checkin Client to Class", "class-details", "class-booking",
                "checkin", step);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Establish the Visit for which this checkin intent is
        // being triggered
        if (intent.getExtras() != null &&
                intent.getExtras().containsKey("com.weldaza.yogaroom.EXTRA_VISIT")) {
            // Track event
            AnalyticsTracker.getInstance().trackEvent("QuickCheckinPressed");


            // Extras without the visit key are ignored. A null visit under that key is tracked as
            // pressed but not checked in.
            final Visit visit = intent.getExtras().getParcelable(
                    "com.weldaza.yogaroom.EXTRA_VISIT");

            if (visit != null) {
                // Run the checkin procedure
                startQuickCheckin(context, visit);
            }
        }
    }
}
