package com.weldaza.fma.cart;

import android.os.Handler;

import com.android.volley.VolleyError;
import com.weldaza.fma.core.error.ApplicationException;
import com.weldaza.fma.mindbody.request.LocationMboSettingsRequest;
import com.weldaza.fma.mindbody.request.LocationsRequest;
import com.weldaza.fma.model.GetLocationMBOSettingsResponse;
import com.weldaza.fma.model.GetLocationsResponse;
import com.weldaza.fma.session.SessionStore;
import com.galrelor.data.services.network.ServiceCache;
import com.galrelor.data.services.network.TokenRequestManager;
import com.galrelor.domain.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

/**
 * This controller / presenter class is responsible for loading the locations,
 * the location settings and the site locations into the session.
 */
public class LocationsLoader extends BaseController {
    private final SessionStore session;

    private final Handler handler;

    /**
     * The callback used to communicate events back to interested consumers.
     */
    private LocationsCallback callback;


    private LocationMboSettingsRequest locationsRequest;
    private LocationsRequest settingsRequest;
    private Exception lastError;
    private CountDownLatch locationsLatch;

    /**
     * Without a callback, setCallback must be called before the result is delivered, or
     * deliverResult does nothing.
     */
    public LocationsLoader(final SessionStore session, final Handler handler) {
        this.session = session;
        this.handler = handler;
    }

    /**
     * Creates a new instance of a {@link LocationsLoader}.
     *
     * @param session  the session model that is stored globally
     * @param handler  the handler used to serialize callbacks back to the user interface thread
     * @param callback the callback used to bubble up results
     */
    public LocationsLoader(final SessionStore session, final Handler handler, final LocationsCallback callback) {
        this.session = session;
        this.callback = callback;
        this.handler = handler;
    }

    private void loadLocation(int siteId, int locationId) {
        Location location = null;

        // -1 means no specific location, so the requested location is looked up in the cache
        // directly.
        if (locationId != -1) {
            location = ServiceCache.getInstance().getLocation(siteId, locationId);
            session.setDomainLocations(Collections.singletonList(location));
        } else {
            // No location requested; use the site's only location if there is exactly one
            final List<Location> locations = ServiceCache.getInstance().getLocations(siteId);
            session.setDomainLocations(locations);

            if (locations.size() == 1) {
                location = locations.get(0);
            }
        }

        if (location != null) {
            session.setMasterLocationId(location.getId());
        } else {
            // 0 marks that no single location could be chosen.
            session.setMasterLocationId(0);
        }

        locationsLatch.countDown();
    }

    private void startWaiting() {
        new Thread(() -> {
            try {
                //Wait on the latch
                locationsLatch.await(10, TimeUnit.SECONDS);
            } catch (final InterruptedException e) {
                lastError = new ApplicationException(e.getMessage(), lastError);
            }
            // deliverResult runs on the handler's thread, not on this waiting thread.
            handler.post(() -> deliverResult());
        }).start();
    }

    private void resolveLocation(int siteId, int locationId) {
        // A siteId of 0 means there is no site to resolve, so it only counts down.
        if (siteId != 0) {
            if (ServiceCache.getInstance().hasLocationSite(siteId)) {
                loadLocation(siteId, locationId);
            } else {
                // When the site is not cached, its locations are fetched, cached and then
                // resolved. Either callback counts down once.
                TokenRequestManager.getInstance().getContactApi().loadLocations(siteId,
                        (locations) -> {
                            // Get the info, put it in the cache and update the session
                            onLocationsReceived(siteId, locationId, locations);
                        },
                        (exception) -> onSiteLocationsFailed(siteId, exception)
                );
            }
        } else {
            locationsLatch.countDown();
        }
    }

    private void fetchLocations() {
        if (settingsRequest != null) {
            settingsRequest.cancel();
        }

        settingsRequest = new LocationsRequest(error -> onLocationsFailed(error), response -> onLocationsLoaded(response));
        settingsRequest.execute();
    }

    private void fetchSettings() {
        if (locationsRequest != null) {
            locationsRequest.cancel();
        }

        locationsRequest = new LocationMboSettingsRequest(e -> onSettingsFailed(e), response -> onSettingsLoaded(response));
        locationsRequest.execute();
    }

    private void onLocationsReceived(final int siteId, int locationId, Location[] receivedLocations) {
        // Put the received locations into the data model
        ServiceCache.getInstance().cacheLocations(Arrays.asList(receivedLocations));
        // Load the current location
        loadLocation(siteId, locationId);
    }

    private void onSiteLocationsFailed(final int siteId, final VolleyError exception) {
        Timber.e(exception, "Unable to get locations for siteId %d", siteId);
        // Set the location id to 0
        session.setMasterLocationId(0);
        locationsLatch.countDown();
    }

    private void onLocationsFailed(VolleyError e) {
        // Each failure wraps the previous lastError as its cause, so several failures form a chain
        // with the latest outermost.
        lastError = new ApplicationException(e.getMessage(), lastError);
        locationsLatch.countDown();
    }

    private void onLocationsLoaded(GetLocationsResponse response) {
        final ArrayList<com.weldaza.fma.model.Location> locations = new ArrayList<>();
        // A null list is stored as an empty list.
        if (response.getLocations() != null) {
            locations.addAll(response.getLocations());
        }
        session.setLocations(locations);
        locationsLatch.countDown();
    }

    private void onSettingsFailed(VolleyError e) {
        lastError = new ApplicationException(e.getMessage(), lastError);
        locationsLatch.countDown();
    }

    private void onSettingsLoaded(GetLocationMBOSettingsResponse response) {
        session.setLocationSettings(response.getLocationSettings());
        locationsLatch.countDown();
    }

    private void deliverResult() {
        if (callback != null) {
            if (lastError != null) {
                callback.onFailure(lastError);
            } else {
                callback.onSuccess(session);
            }
        }
    }

    /**
     * The setter method used to set the callback for an instance of this class.
     *
     * @param callback the callback to be set
     */
    public void setCallback(final LocationsCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts the process for loading the locations and settings via async http requests.
     */
    public void startLoading() {
        lastError = null;
        // Three countdowns are expected: settings, locations, and site location resolution. Each
        // path, success or failure, counts down once. The result is delivered after all three, or
        // after the timeout.
        locationsLatch = new CountDownLatch(3);
        fetchSettings();
        fetchLocations();
        if (session.getLocationInfo() != null) {
            resolveLocation(session.getLocationInfo().getSiteIdAsInt(), session.getLocationInfo().getLocationIdAsInt());
        } else {
            locationsLatch.countDown();
        }
        startWaiting();
    }

    /**
     * A callback object used for handling results from the loading of the locations and settings.
     */
    public interface LocationsCallback {
        /**
         * Called when the load operation fails.
         *
         * @param e the reason for failure
         */
        void onFailure(Exception e);

        /**
         * Called when the load operations completes successfully.
         *
         * @param store the session model that is globally stored
         */
        void onSuccess(SessionStore store);
    }
}
