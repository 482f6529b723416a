package com.weldaza.fma.support;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.VolleyError;
import com.weldaza.fma.core.feature.storage.api.GymIdStorage;
import com.weldaza.fma.messaging.BrandedAppFcmRegistrationService;
import com.weldaza.fma.api.request.UnregisterDeviceRequest;
import com.weldaza.yogaroom.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import timber.log.Timber;

import kotlin.Lazy;

public class PushRegistration {
    /**
     * Resolved lazily on the first getValue, inside the unregister success listener.
     */
    private static final Lazy<GymIdStorage> gymIdStorage = org.koin.java.KoinJavaComponent.inject(GymIdStorage.class, org.koin.core.qualifier.QualifierKt.named("bma.gym_id.storage"));


    /**
     * Uses the app name string resource id as the notification id, so only a notification posted
     * under that id is cancelled.
     */
    public static void clearNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancel(R.string.app_name);
    }

    /**
     * Starts the service that sends the device's token, if Google Play services are available.
     * @param context application's context
     */
    private static void requestTokenSend(Context context) {
        // Without Play services nothing is sent and no error is reported.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            Intent intent = new Intent(context, BrandedAppFcmRegistrationService.class);
            intent.putExtra("BrandedAppFcmRegistrationService.EXTRA_SEND_TOKEN", true);
            context.startService(intent);
        }
    }

    /**
     * Enables messaging auto-init and, if notifications are enabled, requests the device token to be sent.
     *
     * @param activity          the current activity
     * @param isNotificationSet forces the token to be sent even if the notification preference is off
     */
    public static void registerDevice(final Activity activity, boolean isNotificationSet) {

        // Auto-init must be on for Firebase to generate the token that is later sent.
        if (!FirebaseMessaging.getInstance().isAutoInitEnabled()) {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        }

        // Check to see if the user's push notification setting is enabled in the app
        PreferenceManager.setDefaultValues(activity, R.xml.activity_settings, false);
        // With readAgain false, the XML defaults are written only once, so a value the user chose
        // is never overwritten.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean isActivated = sharedPref.getBoolean(activity.getString(R.string.preference_key_notification), false);
        Timber.d("RegisterDevice: [ %s :  %s, notificationEnabled=%s ]", activity.getClass().getSimpleName(), String.valueOf(isNotificationSet), String.valueOf(isActivated));

        // The caller's flag overrides a disabled preference.
        if (isActivated || isNotificationSet) {
            requestTokenSend(activity);
        }

    }

    /**
     * Unregisters the device on the server using the stored gymId and the current device token.
     *
     * @param context the current application context
     */
    public static void unregisterDevice(Context context) {
        PreferenceManager.setDefaultValues(context, R.xml.activity_settings, false);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isNotificationSet = sharedPref.getBoolean(context.getString(R.string.preference_key_notification), false);
        // Only if the setting is enabled
        if (isNotificationSet) {
            // Asynchronous. The server request is made only after the instance id is fetched. No
            // failure listener is attached, so a failed fetch sends nothing.
            FirebaseInstanceId
                    .getInstance()
                    .getInstanceId()
                    .addOnSuccessListener(instanceIdResult -> {
                        String deviceToken = instanceIdResult.getToken();
                        Timber.d("Device Token Id %1$s", deviceToken);
                        // The stored gym id is a long, sent as a decimal string.
                        String gymId = String.valueOf(gymIdStorage.getValue().getLong());
                        // Failure is only logged and no retry is made.
                        new UnregisterDeviceRequest(gymId,
                                deviceToken,
                                (Boolean response) -> {
                                    AnalyticsTracker.getInstance().trackEvent("UserUnRegisteredOnGCM");
                                    Timber.d("Server unregistration complete: %1$s", response);
                                },
                                (VolleyError error) -> Timber.d("Server unregistration fail: %1$s", error.getMessage())
                        ).addToQueue();
                    });
        }
    }

}
