/*
 * Turns alarm broadcasts into user notifications. The intent's action picks either a review
 * reminder or a new check-in notification. The matching JSON extra is decoded into a ReviewEvent
 * or a Visit and passed to GeofenceNotifications.
 */
package com.weldaza.fma.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weldaza.fma.geofence.GeofenceNotifications;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.model.views.ReviewEvent;
import com.weldaza.fma.support.JsonUtils;

import timber.log.Timber;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("Alarm received with Intent=%s", intent);
        Bundle data = intent.getExtras();
        // Intents without extras are ignored whatever their action, and any action other than the
        // two below is dropped.
        if (data != null) {
            if ("com.weldaza.yogaroom.REVIEW_NOTIFICATION_ALARM".equals(intent.getAction())) {
                if (data.containsKey("ReviewEvent")) {
                    // No notification appears if the extra is absent or its JSON does not decode
                    // to a non-null ReviewEvent.
                    ReviewEvent reviewEvent = JsonUtils.fromJson(data.getString("ReviewEvent"), ReviewEvent.class);
                    if (reviewEvent != null) {
                        GeofenceNotifications.showReviewNotification(context, reviewEvent);
                    }
                }
            } else if ("com.weldaza.yogaroom.GEOFENCE_ALARM".equals(intent.getAction())) {
                if (data.containsKey("AlarmReceiver.VISIT")) {
                    Visit visit = JsonUtils.fromJson(data.getString("AlarmReceiver.VISIT"), Visit.class);
                    if (visit != null) {
                        // Visit alarms always produce the NEW_CHECKIN kind of notification.
                        GeofenceNotifications.showNotification(context, visit, GeofenceNotifications.NotificationType.NEW_CHECKIN);
                    }
                }
            }
        }
    }
}
