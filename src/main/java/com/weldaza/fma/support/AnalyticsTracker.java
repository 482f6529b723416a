/*
 * A lazily created singleton that starts Flurry and Pendo when first built and sends app analytics
 * to them and to New Relic. Events go to Flurry with base session parameters (site, location and
 * client ids) merged with the caller's parameters. Calls that set user properties add session
 * details, log them and refresh the Pendo visitor with owner, account and device metadata. New
 * Relic is started separately through the static startNewRelic and gets its user id and attributes
 * through their own setters.
 */
package com.weldaza.fma.support;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.weldaza.fma.Application;
import com.weldaza.fma.config.ResourceStrings;
import com.weldaza.fma.core.data.remote.model.Contact;
import com.weldaza.fma.core.data.remote.model.GymInfo;
import com.weldaza.fma.core.data.remote.model.Site;
import com.weldaza.fma.feature.authentication.domain.interactor.UserIdProvider;
import com.weldaza.fma.core.feature.owner.provider.OwnerIdProvider;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.yogaroom.R;
import com.flurry.android.FlurryAgent;
import com.galrelor.android.util.DownloadModule;
import com.galrelor.data.services.MBAuthWrapper;
import com.galrelor.domain.User;
import com.newrelic.agent.android.FeatureFlag;
import com.newrelic.agent.android.NewRelic;

import org.koin.java.KoinJavaComponent;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.pendo.io.Pendo;
import timber.log.Timber;

public class AnalyticsTracker {

    private static AnalyticsTracker instance;

    private final Application application;
    private final Lazy<MBAuthWrapper> authWrapperLazy = KoinJavaComponent.inject(MBAuthWrapper.class);
    private final Lazy<UserIdProvider> visitorIdProvider = KoinJavaComponent.inject(UserIdProvider.class);
    private final Lazy<OwnerIdProvider> ownerIdProvider = KoinJavaComponent.inject(OwnerIdProvider.class);
    /**
     * Becomes true once the constructor has started the trackers.
     */
    public boolean initialized = false;

    private AnalyticsTracker(Application application) {
        this.application = application;

        boolean skip = false;

        if (!skip) {
            this.startTrackers();
            this.initialized = true;
        }
    }

    /**
     * Always adds the owner id and package name to the map. SiteID is added only when the
     * session's location value is nonzero. Studio name, GymID and LocationID are added only when a
     * site is selected and its name is non-empty. These keys overwrite any caller value.
     */
    private void addSessionProperties(Map<String, Object> props) {
        props.put("OwnerID", ownerIdProvider.getValue().invoke(Unit.INSTANCE));
        SessionStore sessionStore = SessionStore.getInstance(this.application);
        Site selectedSite = this.application.getSelectedSite();
        if (sessionStore.getLocationInfoValue() != 0) {
            props.put("SiteID", sessionStore.getLocationInfoValue());
        }
        if (selectedSite != null && !TextUtils.isEmpty(selectedSite.getName())) {
            if (!TextUtils.isEmpty(selectedSite.getName())) {
                props.put("Studio Name", selectedSite.getName());
            }
            props.put("GymID", selectedSite.getId());
            props.put("LocationID", selectedSite.getLocationId());
        }
        props.put("Package Name", "com.weldaza.yogaroom");
    }

    /**
     * Returns a new map on each call, so callers can merge into it freely. ClientID falls back to
     * Anonymous when the session has no client. As a side effect, it sets Flurry's user id
     * whenever a user is signed in.
     */
    private synchronized Map<String, String> buildEventParams() {
        SessionStore sessionStore = SessionStore.getInstance(this.application);
        GymInfo gymInfo = sessionStore.getLocationInfo();
        Contact contact = null;
        if (gymInfo != null) {
            contact = sessionStore.getLocationInfo().getContact();
        }
        Map<String, String> params = new HashMap<>();
        params.put("Package", "com.weldaza.yogaroom");
        params.put("AppName", this.application.getString(R.string.app_name));
        if (contact != null) {
            params.put("SiteID", contact.getSiteId());
            params.put("LocationID", contact.getLocationId());
        }
        String clientId = sessionStore.getClient() == null ? null : sessionStore.getClient().getId();
        if (clientId != null) {
            params.put("ClientID", clientId);
        } else {
            params.put("ClientID", "Anonymous");
        }

        User userContext = getAuthWrapper().getCurrentUser();
        if (userContext != null) {
            FlurryAgent.setUserId(String.valueOf(userContext.getId()));
        }

        return params;
    }

    /**
     * The first call builds the tracker, and so starts Flurry and Pendo, using
     * Application.requireInstance.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker(Application.requireInstance());
        }
        return instance;
    }

    private MBAuthWrapper getAuthWrapper() {
        return authWrapperLazy.getValue();
    }

    private void trackLaunch() {
        this.trackEvent("ApplicationLaunched");

    }

    public static void setInteractionName(String interactionName) {
        NewRelic.setInteractionName(interactionName);
    }

    /**
     * Wraps the id in brackets before sending it to New Relic; for example, 42 becomes [42].
     */
    public static void setBusinessSubscriberId(String businessSubscriberId) {
        NewRelic.setAttribute("businessSubscriberId", "[" + businessSubscriberId + "]");
    }

    /**
     * Switches Pendo to a visitor keyed by the visitor id, or anonymous when it is null, under the
     * session's account id, or unknown when the location info is null. Both metadata maps are also
     * written to the debug log.
     */
    private void updatePendoVisitor() {
        Map<String, Object> accountMetaData = new HashMap<>();
        accountMetaData.put("mbobma_owner_id", ownerIdProvider.getValue().invoke(Unit.INSTANCE));
        Map<String, Object> visitorMetaData = new HashMap<>();
        visitorMetaData.put("user_type", "Consumer visitor");
        visitorMetaData.put("mbobma_app_storeversion", "5.2.6");
        visitorMetaData.put("mbobma_app_internalversion", 520600);
        visitorMetaData.put("mbobma_app_identifier", "com.weldaza.yogaroom");
        visitorMetaData.put("mbobma_mobile_device_model", Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.SDK_INT);

        ProgramInfo programInfo = SessionStore.getInstance(this.application).getLocationInfoOrEmpty();
        String accountId = programInfo != null ? programInfo.getAccountId() : "unknown";

        String visitorId = visitorIdProvider.getValue().invoke(Unit.INSTANCE);
        if (visitorId == null) {
            visitorId = "anonymous";
        }

        Pendo.switchVisitor(visitorId, accountId, visitorMetaData, accountMetaData);
        Timber.d("Pendo userId=%s, accountId=%s", visitorId, accountId);
        for (Map.Entry<String, Object> entry : visitorMetaData.entrySet()) {
            Timber.d("%s, %s", entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Object> entry : accountMetaData.entrySet()) {
            Timber.d("%s, %s", entry.getKey(), entry.getValue());
        }
    }

    private void startFlurry() {
        FlurryAgent.setVersionName("v5.2.6");
        String apiKey = ResourceStrings.tertiaryText;
        Timber.d("Starting Flurry Tracker");
        FlurryAgent.Builder builder = new FlurryAgent.Builder();
        builder.withLogEnabled(false);
        builder.withCaptureUncaughtExceptions(false);
        // Flurry calls this listener back, and it records ApplicationLaunched through trackEvent.
        builder.withListener(() -> AnalyticsTracker.this.trackLaunch());
        builder.build(this.application, apiKey);
    }

    /**
     * Static and not called by the constructor, so New Relic starts only when a caller invokes
     * this; the owner id is stored as the ownerId attribute.
     */
    public static void startNewRelic(Context context, int ownerId) {
        String appToken = context.getString(R.string.newrelic_application_token);
        NewRelic.enableFeature(FeatureFlag.NetworkErrorRequests);
        NewRelic.enableFeature(FeatureFlag.NetworkRequests);
        NewRelic.withApplicationToken(appToken)
                .withLogLevel(1).start(context);
        NewRelic.setAttribute("ownerId", ownerId);
    }

    private void startPendo() {
        String apiKey = application.getString(R.string.pendo_key);

        Timber.d("Starting Pendo Tracker");
        Pendo.initSDK(this.application, apiKey, null);
    }

    private void startTrackers() {
        Timber.d("Starting Trackers");
        this.startFlurry();
        this.startPendo();
    }

    /**
     * Used for logging only. A JSONException ends the copy, and the keys already added are
     * returned.
     */
    private static JSONObject toJson(Map<String, ?> map) {
        JSONObject json = new JSONObject();

        try {
            for (String key : map.keySet()) {
                json.put(key, map.get(key));
            }
        } catch (JSONException ignored) {
        }

        return json;
    }

    private void sendFlurryEvent(String event, Map<String, String> params) {
        FlurryAgent.logEvent(event, params);
    }


    public synchronized void setUserId(long userId) {
        NewRelic.setUserId(String.valueOf(userId));
    }

    /**
     * A null map is replaced by an empty one before session properties are added. The merged map
     * goes only to the debug log; Pendo is refreshed from the metadata that updatePendoVisitor
     * builds itself.
     */
    public void setUserProperties(Map<String, Object> userProperties) {
        if(userProperties == null) {
            userProperties = new ArrayMap<>();
        }
        addSessionProperties(userProperties);
        Timber.d("SetUserProperties: %1$s", DownloadModule.toJsonString(toJson(userProperties)));
        updatePendoVisitor();
    }

    /**
     * Reads alternating keys and values. Keys pass through String.valueOf, and an unpaired last
     * argument is dropped; for example, (plan, gold, count) gives {plan=gold}.
     */
    public void setUserPropertiesFromPairs(Object... objs) {
        Map<String, Object> userProperties = new HashMap<>();
        if(objs != null) {
            for (int i = 0; i < objs.length - 1; i += 2) {
                if(i + 1 < objs.length) {
                    String key = String.valueOf(objs[i]);
                    Object value = objs[i + 1];
                    userProperties.put(key, value);
                }
            }
        }

        setUserProperties(userProperties);
    }

    public synchronized void trackEvent(String event) {
        trackEventWithParams(event, null);
    }

    /**
     * Caller params are merged after the base set, so a caller's ClientID or SiteID overrides the
     * session value. These methods synchronize on the instance, so concurrent events are built and
     * sent one at a time.
     */
    public synchronized void trackEventWithParams(String event, Map<String, String> params) {
        Map<String, String> paramsMap = buildEventParams();
        if (params != null) {
            paramsMap.putAll(params);
        }
        Timber.d("TrackEvent (%1$s): %2$s", event, DownloadModule.toJsonString(paramsMap));
        sendFlurryEvent(event, paramsMap);

    }

    public synchronized void clearUser() {
        NewRelic.setUserId("Anonymous");

        Pendo.clearVisitor();
    }

}
