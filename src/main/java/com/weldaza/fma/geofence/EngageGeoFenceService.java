/*
 * Reacts to geofence transitions delivered as intents. On entering, it asks for a signed-in user's
 * visits from the current time and schedules an alarm for each eligible visit that starts within
 * two hours. On exiting, it clears all geofence alarms. Each intent is handled on the
 * IntentService worker thread. The visits response arrives later through the request's listener,
 * which then runs the sorting, filtering and scheduling.
 */
package com.weldaza.fma.geofence;

import android.app.IntentService;
import android.content.Intent;

import com.weldaza.fma.model.GetVisitsResponse;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.mindbody.request.VisitsRequest;
import com.weldaza.fma.soap2.VisitFilter;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.AlarmScheduler;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class EngageGeoFenceService extends IntentService {

    private VisitsRequest visitsRequest;

    public EngageGeoFenceService() {
        // The simple class name is used as the name of the worker thread.
        super(EngageGeoFenceService.class.getSimpleName());
    }

    private void showUpcomingVisitNotifications(GetVisitsResponse getVisitsResponse) {
        // A failed or empty response schedules nothing.
        if (getVisitsResponse.isSuccess() && getVisitsResponse.getVisits().size() > 0) {

            // Sort the list of visits so the soonest
            // visits show up first
            List<Visit> visits = new ArrayList<>(getVisitsResponse.getVisits());
            // Sorting a copy leaves the response's own list untouched, and alarms are then
            // scheduled in start-time order.
            Collections.sort(visits, GetVisitsResponse.getVisitComparatorByDate());

            // Create alarms for visits that are supposed to happen within two hours
            long now = System.currentTimeMillis();
            for (Visit visit : visits) {
                // 7200000 ms is two hours, so a visit starting at now + 90 minutes passes and one
                // at now + 3 hours does not. A visit whose start is already past gives a negative
                // difference and passes as well.
                if (!VisitFilter.isFiltered(visit) && (visit.getStartDateTime().getTime() - now) <= 7200000L) {
                    // A null signed-in flag counts as not signed in.
                    if (visit.getSignedIn() == null || !visit.getSignedIn()) {
                        // Schedule a checkin alarm only if the visit was not already checked in
                        AlarmScheduler.scheduleGeofenceAlarm(this, visit);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        Timber.tag("GeoFence").d("Geofence event triggered");
        // On error only the code is logged, and no alarms are scheduled or cleared.
        if (event.hasError()) {
            int errorCode = event.getErrorCode();
            Timber.tag("GeoFence").e("Location Services error: %d", errorCode);
        } else {
            // Get the transition type.
            int geofenceTransition = event.getGeofenceTransition();

            // Get the geofences that triggered the event
            List<Geofence> triggeringGeofences = event.getTriggeringGeofences();

            // 1 is the transition for entering a geofence
            if (1 == geofenceTransition) {
                Timber.tag("GeoFence").d("User entering in the Geofence area = %s",
                        triggeringGeofences);

                // Guests get no visit lookup, so no alarms are scheduled for them.
                if (SessionStore.getInstance(this).isNotGuest()) {
                    Date now = Calendar.getInstance().getTime();

                    visitsRequest = new VisitsRequest(now,
                            error -> Timber.d("GetClientSchedule failed: %s", error.getMessage()),
                            response -> showUpcomingVisitNotifications(response));

                    // Runs asynchronously, and failures are only logged, so nothing is scheduled
                    // on error.
                    visitsRequest.execute();
                }

            // 2 is the transition for exiting a geofence
            } else if (2 == geofenceTransition) {
                Timber.tag("GeoFence").d("User exited the area");
                // Leaving the area removes the alarms scheduled by an earlier entry.
                AlarmScheduler.clearGeofenceAlarms(this);
            }
        }
    }
}
