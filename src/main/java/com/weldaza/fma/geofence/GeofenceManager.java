/*
 * Registers circular, never-expiring geofences around locations that have coordinates, so that
 * entering or leaving one starts EngageGeoFenceService. A single shared instance holds the
 * geofencing client, one cached PendingIntent aimed at that service, and the geofence list built
 * by the latest add call. Removal and addition both use the same cached PendingIntent, so callers
 * remove the existing fences first and then add. Removal reports back through a callback on
 * success and on failure alike.
 */
package com.weldaza.fma.geofence;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.weldaza.fma.model.Location;
import com.weldaza.fma.session.SessionStore;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import timber.log.Timber;

/**
 * Utility class responsible for setting up geofences for the given locations.
 * <p/>
 * All geofences use the same radius from the location info settings.
 */
public class GeofenceManager {

    private Context context;
    /**
     * Created once from the context given to the first getInstance call, and later context swaps
     * do not rebuild it.
     */
    private GeofencingClient geofencingClient;

    /**
     * Built lazily and then reused, so add and remove refer to the same registration.
     */
    private PendingIntent pendingIntent;

    private static GeofenceManager instance;

    /**
     * Replaced on every addGeofences call and read by buildGeofencingRequest, so the request
     * reflects the latest build.
     */
    private List<Geofence> geofenceList;

    private GeofenceManager(Context context) {
        this.context = context;
        this.geofencingClient = LocationServices.getGeofencingClient(context);
    }

    private Geofence buildGeofence(Location location) {
        SessionStore sessionStore = SessionStore.getInstance(context);

        // Default radius in meters, used unless the session's location settings give a self
        // check-in radius. Every geofence built in one pass uses the same value.
        float radius = 50;
        if (sessionStore.getLocationInfo() != null &&
                sessionStore.getLocationInfo().getSettings() != null &&
                sessionStore.getLocationInfo().getSettings().getSelfCheckInRadius() != null) {
            radius = sessionStore.getLocationInfo().getSettings().getSelfCheckInRadius().floatValue();
        }
        Geofence.Builder builder = new Geofence.Builder();

        // Set the request ID of the geofence. This is a string to identify this
        // geofence.
        builder.setRequestId(buildGeofenceId(location));
        // Enter (1) and exit (2) transitions
        builder.setTransitionTypes(3);

        // The center is the location's coordinates, and buildGeofences has already skipped
        // locations where either one is null.
        builder.setCircularRegion(
                location.getLatitude(),
                location.getLongitude(),
                radius
        );

        // The geofence never expires
        builder.setExpirationDuration(
                -1L);

        // Build the geofence.
        return builder.build();
    }

    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (pendingIntent != null) {
            return pendingIntent;
        }
        // The intent carries no extras of its own, and the service reads the geofencing event from
        // the intent it receives when a fence fires.
        Intent intent = new Intent(context, EngageGeoFenceService.class);
        // We use FLAG_UPDATE_CURRENT so that we get the same pending intent
        // back when calling
        // addGeofences() and removeGeofences().
        pendingIntent = PendingIntent.getService(
                context,
                170,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        return pendingIntent;
    }

    private GeofencingRequest buildGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

        // Instruct geofence client to notify if the device is already inside a geofence when geofences
        // are added.
        builder.setInitialTrigger(1);
        // Must run after buildGeofences has filled geofenceList, or the request holds an older or
        // null list.
        builder.addGeofences(geofenceList);

        return builder.build();
    }

    /**
     * Lazily created singleton. Each call swaps in the caller's context, so later SessionStore,
     * Play services and permission checks use the most recent context.
     */
    public static GeofenceManager getInstance(Context context) {
        if (null == instance) {
            instance = new GeofenceManager(context);
        }
        instance.context = context;
        return instance;
    }

    private String buildGeofenceId(Location location) {
        Integer locationId = location.getId();
        Integer siteId = location.getSiteId();
        // Locale.US keeps the digits ASCII, so location 12 at site 34 gives "12-34".
        return String.format(Locale.US, "%1$d-%2$d", locationId, siteId);
    }

    private boolean isPlayServicesAvailable() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // Any result other than 0 makes addGeofences return without registering anything.
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        // 0 means the services are available
        return (0 == resultCode);
    }

    private void buildGeofences(List<Location> locations) {
        for (Location location : locations) {
            // Locations missing either coordinate get no geofence.
            if (location.getLatitude() != null && location.getLongitude() != null) {
                geofenceList.add(buildGeofence(location));
            }
        }
    }

    public void removeGeofences(final Runnable successCallback) {
        // The callback runs on failure too, so a caller chaining an add still registers new fences
        // even if removing the old ones failed.
        geofencingClient.removeGeofences(getGeofencePendingIntent())
                .addOnSuccessListener(aVoid -> {
                    Timber.tag("GeoFence").d("Successfully removed Geofence locations");
                    successCallback.run();
                }).addOnFailureListener(e -> {
                    Timber.e(e, "Error while removing Geofence locations");
                    successCallback.run();
                });
    }

    public void addGeofences(final List<Location> locations) {
        // Without Play services the previous geofenceList is left as it was and nothing is
        // registered.
        if (!isPlayServicesAvailable()) {
            return;
        }

        // Build the geofence list
        geofenceList = new ArrayList<>();
        buildGeofences(locations);

        // Register the geofences if there are any
        if (!geofenceList.isEmpty()) {
            // An empty list, for example when no location had coordinates, registers nothing. Fine
            // location permission is checked only at this point, and without it the built fences
            // are never registered.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {

                Timber.tag("GeoFence").d("Locations Permissions granted. Adding Geofences");
                // Registration is asynchronous, and its outcome is only logged.
                geofencingClient
                        .addGeofences(buildGeofencingRequest(), getGeofencePendingIntent())
                        .addOnFailureListener(e ->
                                Timber.tag("GeoFence").e(e, "Failed to add the Geofence list"))
                        .addOnSuccessListener(aVoid -> Timber.tag("GeoFence").d("Geofence list added"));

            } else {
                Timber.tag("GeoFence").d("Location Permissions not granted!");
            }
        }
    }
}
