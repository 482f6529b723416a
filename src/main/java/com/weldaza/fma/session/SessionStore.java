/*
 * Holds the signed-in client, the gym list, and the current gym's info, locations and settings in
 * one process-wide object. Each value is kept as a field and mirrored as a serialized string in
 * the private "FitnessPref" preferences, so it survives restarts. The constructor restores all
 * persisted values, but restores the client only when the injected gym id storage holds an id
 * other than -1. Every setter updates its field first and then writes it back. The eligibility
 * checks combine the stored gym settings with user toggles from the default preferences.
 */
package com.weldaza.fma.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.weldaza.fma.core.data.remote.model.GymInfo;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.data.remote.model.Site;
import com.weldaza.fma.core.visit.GymLocation;
import com.weldaza.fma.data.mapper.ScheduleMapperKt;
import com.weldaza.fma.core.feature.storage.api.GymIdStorage;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.Location;
import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.support.AnalyticsTracker;
import com.weldaza.fma.support.SerializationUtil;
import com.weldaza.fma.support.StringUtils;
import com.weldaza.yogaroom.R;
import com.galrelor.data.services.MBAuthWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import timber.log.Timber;

public class SessionStore {

    /**
     * Created on the first getInstance call and then reused, so it keeps the context from that
     * first call.
     */
    private static SessionStore instance;

    private Client client;
    /**
     * Starts as an empty list and is replaced either by the persisted copy in loadPreferences or
     * by setGyms.
     */
    private ArrayList<Site> gyms = new ArrayList<>();
    private Context context;
    private GymInfo locationInfo;
    private ArrayList<Location> locations;
    private LocationMBOSettings locationSettings;
    /**
     * Zero means no master location; isSessionEligible treats 0 as not eligible.
     */
    private int masterLocationId = 0;
    /**
     * Held only in memory, never persisted, so it is null after a restart until setDomainLocations
     * is called again.
     */
    private List<com.galrelor.domain.Location> domainLocations;

    /**
     * Resolved through Koin on the first getValue; the named qualifier selects which GymIdStorage
     * binding is used.
     */
    private final Lazy<GymIdStorage> gymIdStorage = org.koin.java.KoinJavaComponent.inject(
            GymIdStorage.class,
            org.koin.core.qualifier.QualifierKt.named("bma.gym_id.storage")
    );
    private final Lazy<MBAuthWrapper> authWrapper = org.koin.java.KoinJavaComponent.inject(MBAuthWrapper.class);

    /**
     * Preferences load before the gym id check, and -1 is the value setGymId writes for a missing
     * or unparsable id, so no client is restored without a gym.
     */
    private SessionStore(Context context) {
        this.context = context;
        loadPreferences();

        if (gymIdStorage.getValue().getLong() != -1) {
            loadClient();
        }
    }

    /**
     * Serialization failure leaves clientString null; putString with null removes the key, so the
     * next loadClient finds nothing.
     */
    private void saveClient() {
        SharedPreferences prefs = context.getSharedPreferences("FitnessPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String clientString = null;
        try {
            clientString = SerializationUtil.serialize(client);
        } catch (IOException e) {
            Timber.e(e, "Error while trying to save Client data");
        }
        editor.putString("clientString", clientString);
        editor.apply();
    }

    private void saveGyms() {
        SharedPreferences prefs = context.getSharedPreferences("FitnessPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String gymsString = null;
        try {
            gymsString = SerializationUtil.serialize(gyms);
        } catch (IOException e) {
            // on failure the stored value is cleared
        }
        editor.putString("gymsString", gymsString);
        editor.apply();
    }

    /**
     * Same pattern as saveClient, under the key "mbo_settings" that loadPreferences reads back
     * into locationSettings.
     */
    private void saveLocationSettings() {
        SharedPreferences prefs = context.getSharedPreferences("FitnessPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String settingsString = null;
        try {
            settingsString = SerializationUtil.serialize(locationSettings);
        } catch (IOException e) {
            Timber.e(e, "Error while trying to save locationSettings data");
        }
        editor.putString("mbo_settings", settingsString);
        editor.apply();
    }

    private void saveLocationInfo() {
        SharedPreferences prefs = context.getSharedPreferences("FitnessPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String locationInfoString = null;
        try {
            locationInfoString = SerializationUtil.serialize(locationInfo);
        } catch (IOException e) {
            Timber.e(e, "Error while trying to save gym data");
        }
        editor.putString("locationInfoString", locationInfoString);
        editor.apply();
    }

    /**
     * Writes the "mbo_locations" key; after setLocations(null), this serializes a null list.
     */
    private void saveLocations() {
        SharedPreferences prefs = context.getSharedPreferences("FitnessPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String locationString = null;
        try {
            locationString = SerializationUtil.serialize(locations);
        } catch (IOException e) {
            Timber.e(e, "Error while trying to save locations data");
        }
        editor.putString("mbo_locations", locationString);
        editor.apply();
    }

    /**
     * Matches by equals on the site id; a null id or null list returns false rather than throwing.
     */
    private static boolean containsGym(final List<Site> gyms, final String gymId) {
        if (gymId != null && gyms != null) {
            for (final Site gym : gyms) {
                if (gymId.equals(gym.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances; contexts passed on later
     * calls are ignored.
     */
    public static synchronized SessionStore getInstance(Context context) {
        if (instance == null) {
            instance = new SessionStore(context);
        }
        return instance;
    }

    private MBAuthWrapper getAuthWrapper() {
        return authWrapper.getValue();
    }

    private synchronized void loadClient() {
        SharedPreferences prefs = context.getSharedPreferences("FitnessPref", Context.MODE_PRIVATE);
        // A missing key leaves the client unchanged, while corrupt data resets it to null below.
        String clientString = prefs.getString("clientString", null);
        if (clientString != null) {
            try {
                this.client = (Client) SerializationUtil.deserialize(clientString);
            } catch (IOException | ClassNotFoundException e) {
                this.client = null;
                Timber.e(e, "Error while trying to load Client data from preferences");
            }
        }
    }

    /**
     * Missing or empty strings leave each field at its default: settings and info null, locations
     * null, gyms the initial empty list. A failed deserialization sets the settings and info to
     * null but the lists to new empty lists; masterLocationId falls back to 0.
     */
    private synchronized void loadPreferences() {
        SharedPreferences prefs = context.getSharedPreferences("FitnessPref", Context.MODE_PRIVATE);
        String gymString = prefs.getString("gymsString", null);
        String settingsString = prefs.getString("mbo_settings", null);
        String locationsString = prefs.getString("mbo_locations", null);
        String locationInfoString = prefs.getString("locationInfoString", null);

        if (!TextUtils.isEmpty(settingsString)) {
            try {
                locationSettings = (LocationMBOSettings) SerializationUtil.deserialize(settingsString);
            } catch (IOException | ClassNotFoundException e) {
                locationSettings = null;
                Timber.e(e, "Error while trying to load locationSettings data from preferences");
            }
        }

        if (!TextUtils.isEmpty(locationInfoString)) {
            try {
                locationInfo = (GymInfo) SerializationUtil.deserialize(locationInfoString);
            } catch (IOException | ClassNotFoundException e) {
                locationInfo = null;
                Timber.e(e, "Error while trying to load locationInfoString data from preferences");
            }
        }

        if (!TextUtils.isEmpty(locationsString)) {
            try {
                locations = (ArrayList<Location>) SerializationUtil.deserialize(locationsString);
            } catch (IOException | ClassNotFoundException e) {
                locations = new ArrayList<>();
                Timber.e(e, "Error while trying to load locationsString data from preferences");
            }
        }

        if (!TextUtils.isEmpty(gymString)) {
            try {
                gyms = (ArrayList<Site>) SerializationUtil.deserialize(gymString);
            } catch (IOException | ClassNotFoundException e) {
                gyms = new ArrayList<>();
                Timber.e(e, "Error while trying to load gymsString data from preferences");
            }
        }

        masterLocationId = prefs.getInt("masterLocationId", 0);
    }

    /**
     * A non-null client is merged into the existing object through its own setClient rather than
     * replacing it, so holders of the getClient result keep the same instance; null logs out and
     * removes the stored copy.
     */
    public synchronized void setClient(Client client) {
        if (client == null) {
            this.client = null;
        } else if (this.client != null) {
            this.client.setClient(client);
        } else {
            this.client = client;
        }
        saveClient();
    }

    /**
     * Long.parseLong throws NumberFormatException for null as well as non-numeric text, so "42"
     * stores 42 while null or "abc" stores -1.
     */
    public synchronized void setGymId(String gymId) {
        long id;
        try {
            id = Long.parseLong(gymId);
        } catch (NumberFormatException e) {
            id = -1;
        }

        gymIdStorage.getValue().setLong(id);
    }

    public synchronized void setLocationInfo(GymInfo locationInfo) {
        this.locationInfo = locationInfo;
        // The analytics subscriber id is set only when the contact identifier is non-blank; a null
        // info is still stored and persisted.
        if (locationInfo != null && locationInfo.getContact() != null && !StringUtils.isBlank(locationInfo.getContact().getIdentifier())) {
            AnalyticsTracker.setBusinessSubscriberId(locationInfo.getContact().getIdentifier());
        }
        saveLocationInfo();
    }

    public void setGyms(List<Site> sites) {
        // Copies the input so later changes by the caller do not leak in; null becomes an empty
        // list.
        this.gyms = sites != null ? new ArrayList<Site>(sites) : new ArrayList<Site>();
        if (sites != null) {
            // getGymId returns the stored long as text and is never null; with no stored gym it
            // yields "-1", which is then looked up among the site ids.
            String gymId = getGymId();
            if (gymId != null) {
                // Example: the stored id is 7 and the sites have ids "3" and "5", so the id
                // becomes -1 and clear() drops settings, info, locations and the master id before
                // the new list is saved.
                if (!containsGym(sites, gymId)) {
                    //toss the gym if it isn't available.
                    setGymId(null);
                    clear();
                }
            }
        }
        saveGyms();
    }

    public void setLocations(List<Location> locations) {
        // Unlike setGyms, null is kept as null rather than turned into an empty list.
        if (locations == null) {
            this.locations = null;
        } else {
            this.locations = new ArrayList<>(locations);
        }
        saveLocations();
    }

    public void setLocationSettings(LocationMBOSettings locationSettingsResult) {
        this.locationSettings = locationSettingsResult;
        saveLocationSettings();
    }

    public void setMasterLocationId(int masterLocationId) {
        this.masterLocationId = masterLocationId;
        SharedPreferences prefs = context.getSharedPreferences("FitnessPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as an int under "masterLocationId", which loadPreferences reads with a default of
        // 0.
        editor.putInt("masterLocationId", masterLocationId);
        editor.apply();
    }

    public void setDomainLocations(List<com.galrelor.domain.Location> locations) {
        // The list is stored by reference without copying or persisting.
        domainLocations = locations;
    }

    public synchronized void setLocationFromResponse(GymLocation locationWave5) {
        // Converting to the legacy GymInfo and going through setLocationInfo means persistence and
        // the analytics id update also apply here.
        GymInfo gymInfo = ScheduleMapperKt.toLegacy(locationWave5);
        setLocationInfo(gymInfo);
    }

    public synchronized boolean isReviewNotificationEnabled() {
        // Defaults to true when the user has never changed the toggle, so the result then depends
        // only on isSessionEligible.
        final boolean isEnabled = PreferenceManager.getDefaultSharedPreferences(this.context)
                .getBoolean(context.getString(R.string.preference_key_review_notification), true);

        return isSessionEligible() && isEnabled;
    }

    public boolean isSessionEligible() {
        // Reviews count as disabled only when settings exist and say so. For example, no settings
        // with master id 12 is eligible, while master id 0 never is.
        final boolean disabled = getGymSettings() != null && getGymSettings().getDisableReviewsTab();
        final boolean hasMasterId = getMasterLocationId() != 0;

        return !disabled && hasMasterId;
    }

    /**
     * Resets only location data; the client, the gym list, the stored gym id and the domain
     * locations are kept.
     */
    public synchronized void clear() {
        setLocationSettings(null);
        setLocationInfo(null);
        setLocations(null);
        setMasterLocationId(0);
    }

    public synchronized Client getClient() {
        return client;
    }

    public synchronized String getClientId() {
        return client != null ? client.getId() : null;
    }

    public synchronized ProgramInfo getLocationInfoOrEmpty() {
        final GymInfo info = getLocationInfo();

        // Without stored info, a placeholder returning empty strings for label and identifier is
        // returned instead of null.
        return info != null ? info.getContact() : new ProgramInfo() {
            @Override
            public String getLabel() {
                return "";
            }

            @Override
            public String getIdentifier() {
                return "";
            }
        };
    }

    public synchronized String getGymId() {
        // A stored -1 becomes "-1".
        return String.valueOf(gymIdStorage.getValue().getLong());
    }

    public synchronized GymInfo getLocationInfo() {
        return locationInfo;
    }

    public GymSettings getGymSettings() {
        return getLocationInfo() != null ? getLocationInfo().getSettings() : null;
    }

    public synchronized List<Site> getGyms() {
        return gyms;
    }

    public String getStudioLocale() {
        return locationSettings != null ? locationSettings.getStudioLocale() : null;
    }

    public ArrayList<Location> getLocations() {
        return locations;
    }

    @Deprecated
    public LocationMBOSettings getLocationSettings() {
        return locationSettings;
    }

    public int getMasterLocationId() {
        return masterLocationId;
    }

    public List<com.galrelor.domain.Location> getDomainLocations() {
        return domainLocations;
    }

    public String getTimezoneId2() {
        // Copies into a fresh list so the null check and the first-element read work on one
        // snapshot. The result is the first location's timezone, or null when the list is empty or
        // its first entry is null.
        List<com.galrelor.domain.Location> locations = new ArrayList<>();
        if (domainLocations != null) {
            locations.addAll(domainLocations);
        }

        return !locations.isEmpty() && locations.get(0) != null ? locations.get(0).getTimezoneId() : null;
    }

    public int getLocationInfoValue() {
        final GymInfo info = getLocationInfo();

        // Falls back to 0 when no gym info is stored.
        return info != null ? info.getSiteIdAsInt() : 0;
    }

    public synchronized boolean isNotGuest() {
        // The auth wrapper is resolved lazily on the first call.
        return !getAuthWrapper().isGuest();
    }

    public synchronized boolean isGeofenceEnabled() {
        final boolean isEnabled = PreferenceManager.getDefaultSharedPreferences(this.context)
                .getBoolean(context.getString(R.string.preference_key_geofence), true);

        return isGeofenceAllowed() && isEnabled;
    }

    public synchronized boolean isGeofenceAllowed() {
        // A null GymInfo also yields true, the same as missing settings.
        final GymInfo info = getLocationInfo();

        // without GymSettings, GPS sign-in is treated as not disabled
        return info != null && info.getSettings() != null ? !info.getSettings().getDisableGpsSignIn() : true;
    }

    public synchronized boolean isLoggedIn() {
        // Depends only on a client being present, not on the gym id or the guest state from
        // isNotGuest.
        return client != null;
    }
}
