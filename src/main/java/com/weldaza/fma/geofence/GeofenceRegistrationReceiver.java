/*
 * Re-registers geofences when it receives the geofence registration broadcast, for non-guest users
 * with location permission and location info. It uses the session's cached locations when there
 * are any. Otherwise it fetches them, caches the result and then registers. Registration happens
 * only when geofencing is enabled in the session, and it removes existing fences before adding new
 * ones.
 */
package com.weldaza.fma.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.weldaza.fma.model.GetLocationsResponse;
import com.weldaza.fma.model.Location;
import com.weldaza.fma.mindbody.request.LocationsRequest;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.CalendarPermissions;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

/**
 * Registers the geofences when a geofence registration intent is received.
 */
public class GeofenceRegistrationReceiver extends BroadcastReceiver {

    /**
     * Holds the in-flight locations request so that a new fetch can cancel it.
     */
    private LocationsRequest locationsRequest;

    /**
     * Errors are dropped with no retry. Nothing is cached, so the next registration broadcast
     * fetches again.
     */
    private void onLocationsError(VolleyError error) {
        // Nothing to do here besides dropping the request
        locationsRequest = null;
    }

    private void onLocationsLoaded(SessionStore sessionStore, Context context, GetLocationsResponse response) {
        locationsRequest = null;

        ArrayList<Location> locations = new ArrayList<>();
        // A null list becomes empty, which is still cached and leads to no fences being added.
        if (response.getLocations() != null) {
            locations.addAll(response.getLocations());
        }

        // Cache the results for later reuse
        sessionStore.setLocations(locations);

        registerGeofences(context, locations);
    }

    public void fetchLocations(Context context, SessionStore sessionStore) {
        // Query the locations API to get the location info
        if (locationsRequest != null) {
            // Only one fetch runs at a time per receiver instance.
            locationsRequest.cancel();
        }

        locationsRequest = new LocationsRequest(
                error -> onLocationsError(error),
                response -> onLocationsLoaded(sessionStore, context, response));

        locationsRequest.execute();
    }

    public void registerGeofences(Context context, List<Location> locations) {
        // Re-register the geofences
        if (SessionStore.getInstance(context).isGeofenceEnabled()) {
            GeofenceManager manager = GeofenceManager.getInstance(context);
            // Addition runs only after removal has finished, whether removal succeeded or failed.
            manager.removeGeofences(() -> manager.addGeofences(locations));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.weldaza.yogaroom.GEOFENCE_REGISTER".equals(intent.getAction())) {

            Timber.tag("GeoFence").d("Received Registration intent! %s", intent);

            if (context != null && CalendarPermissions.Companion.hasLocationPermission(context)) {
                Timber.tag("GeoFence").d("Permissions are granted for Location!");
                SessionStore sessionStore = SessionStore.getInstance(context.getApplicationContext());
                if (sessionStore.isNotGuest() && sessionStore.getLocationInfoOrEmpty() != null) {
                    List<Location> locations = sessionStore.getLocations();

                    // An empty cache counts as none, so an earlier empty result triggers a new
                    // fetch.
                    if (locations == null || locations.size() == 0) {
                        fetchLocations(context, sessionStore);
                    } else {
                        registerGeofences(context, locations);
                    }
                }
            }
        }
    }
}
