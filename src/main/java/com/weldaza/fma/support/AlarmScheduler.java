/*
 * Schedules and cancels AlarmManager broadcasts to AlarmReceiver. Review alarms fire five minutes
 * after an appointment or class starts, and geofence alarms fire shortly before a visit starts. A
 * review alarm carries its event as JSON and is identified by the event's hash code, so a cancel
 * matches only when it rebuilds an equal event. Geofence request codes are saved in default
 * SharedPreferences, which lets clearGeofenceAlarms cancel every saved one and then dismiss the
 * geofence notifications.
 */
package com.weldaza.fma.support;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.weldaza.fma.model.Visit;
import com.weldaza.fma.model.views.ReviewEvent;
import com.weldaza.fma.services.AlarmReceiver;
import com.weldaza.fma.geofence.GeofenceNotifications;
import com.weldaza.fma.session.SessionStore;
import com.galrelor.android.util.DownloadModule;
import com.galrelor.data.services.MBAuthWrapper;
import com.galrelor.domain.User;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kotlin.Lazy;
import timber.log.Timber;

public class AlarmScheduler {

    /**
     * Resolved from Koin on first getValue and shared by the static methods; it supplies the
     * signed-in user whose id goes into each ReviewEvent.
     */
    private static final Lazy<MBAuthWrapper> authWrapperLazy = KoinJavaComponent.inject(MBAuthWrapper.class);

    public static void scheduleAppointmentReview(Context context, int appointmentId, int userId, String locationId, Date appointmentDateTime) {
        scheduleReview(context, ReviewEvent.ReviewEventType.APPOINTMENT, appointmentId, userId, locationId, appointmentDateTime);
    }

    public static void scheduleClassReview(Context context, int classId, int userId, String locationId, Date classDateTime) {
        scheduleReview(context, ReviewEvent.ReviewEventType.CLASS, classId, userId, locationId, classDateTime);
    }

    /**
     * Returns without scheduling when no user is signed in. The user is read on the calling
     * thread, but the alarm is set on a new thread, so the call returns before AlarmManager holds
     * the alarm. An equal event maps to the same pending intent, so scheduling it again replaces
     * the earlier alarm.
     */
    public static void scheduleReview(final Context context, final ReviewEvent.ReviewEventType eventType, final int appointmentId, final int userId, final String locationId, final Date appointmentDateTime) {

        final User user = getAuthWrapper().getCurrentUser();
        if (user == null) return;

        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                final Intent intent = new Intent(context, AlarmReceiver.class).setAction("com.weldaza.yogaroom.REVIEW_NOTIFICATION_ALARM");

                final Bundle intentBundle = new Bundle();
                // Pairs the signed-in user's id with the userId argument; cancelReview must build
                // the event from the same values for the hash codes to agree.
                final ReviewEvent reviewEvent = new ReviewEvent(appointmentId, user.getId(), userId, locationId, appointmentDateTime, eventType);

                final String json = DownloadModule.toJsonString(reviewEvent);
                intentBundle.putString("ReviewEvent", json);
                intent.putExtras(intentBundle);

                // Android ignores extras when it matches pending intents, so the JSON payload
                // cannot tell events apart; the hash in the data URI makes the intent itself
                // differ per event.
                final Uri data = new Uri.Builder().scheme("reviewalarm").authority(Integer.toString(reviewEvent.hashCode())).build();
                intent.setData(data);

                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(appointmentDateTime);
                // For example, a 10:00 appointment triggers at 10:05.
                calendar.add(Calendar.MINUTE, 5);

                final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reviewEvent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // RTC_WAKEUP wakes the device at the trigger time; without the system service
                // nothing is scheduled.
                if (alarmManager != null)
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }
        });
        thread.start();
    }

    public static void cancelAppointmentReview(Context context, int appointmentId, int userId, String locationId, Date appointmentDateTime) {
        cancelReview(context, ReviewEvent.ReviewEventType.APPOINTMENT, appointmentId, userId, locationId, appointmentDateTime);
    }

    /**
     * Rebuilds the action, data URI and request code that scheduleReview used, leaves out the
     * extras because matching ignores them, and cancels that alarm on a new thread. It needs a
     * signed-in user and the same argument values; other values give another hash and cancel
     * nothing.
     */
    public static void cancelReview(final Context context, final ReviewEvent.ReviewEventType eventType, final int appointmentId, final int userId, final String locationId, final Date appointmentDateTime) {

        final User user = getAuthWrapper().getCurrentUser();
        if (user == null) return;

        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                final Intent intent = new Intent(context, AlarmReceiver.class).setAction("com.weldaza.yogaroom.REVIEW_NOTIFICATION_ALARM");

                final ReviewEvent reviewEvent = new ReviewEvent(appointmentId, user.getId(), userId, locationId, appointmentDateTime, eventType);

                final Uri data = new Uri.Builder().scheme("reviewalarm").authority(Integer.toString(reviewEvent.hashCode())).build();
                intent.setData(data);

                final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reviewEvent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                if (alarmManager != null)
                    alarmManager.cancel(pendingIntent);
            }
        });
        thread.start();
    }

    /**
     * Uses the location's self check-in lead time in minutes, or 10 when the session has no
     * location settings or no value.
     */
    public static void scheduleGeofenceAlarm(final Context context, final Visit visit) {
        SessionStore sessionStore = SessionStore.getInstance(context);
        Integer minutes = 10;
        if(sessionStore.getLocationInfo() != null && sessionStore.getLocationInfo().getSettings() != null) {
            Integer alertTime = sessionStore.getLocationInfo().getSettings().getSelfCheckInAlarmMin();
            if(alertTime != null) {
                minutes = alertTime;
            }
        }

        final Calendar nowCal = Calendar.getInstance();
        final Calendar alarmTime = Calendar.getInstance();
        alarmTime.setTime(visit.getStartDateTime());

        if ((nowCal.after(alarmTime) || visit.isVisitTimeTBD())) // Nothing to schedule once the visit has started or its time is TBD.
            return;

        final long visitDuration = alarmTime.getTimeInMillis() - nowCal.getTimeInMillis();
        if (visitDuration < minutes * 60 * 1000) // Less time remains before the visit than the lead time.
            minutes = (int) (visitDuration / (60 * 1000));

        Timber.d("Geofence Alarm setting alarm before %1$d minutes", minutes);

        // Example: with a 10 minute lead and a visit 4.5 minutes away, visitDuration is 270000 ms,
        // so minutes becomes 4. The alarm is then cleared to the start of that minute.
        alarmTime.add(Calendar.MINUTE, -minutes);
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);

        final Intent intent = new Intent(context, AlarmReceiver.class).setAction("com.weldaza.yogaroom.GEOFENCE_ALARM");
        intent.putExtra("AlarmReceiver.VISIT", DownloadModule.toJsonString(visit));

        // This value is both the pending intent's request code and the id saved for
        // clearGeofenceAlarms; an equal visit reuses it and replaces its alarm.
        final int requestCode = visit.hashCode() + 11;
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        final ArrayList<Integer> alarmList = loadGeofenceAlarmIds(context);

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device; the alarm is delivered when it is next awake.
        if (alarmManager != null)
            alarmManager.set(AlarmManager.RTC, alarmTime.getTimeInMillis(), pendingIntent);

        // The id is appended even if already present, so the saved list can repeat ids.
        alarmList.add(requestCode);
        saveGeofenceAlarmIds(context, alarmList);

        Timber.d("Geofence Alarm (%1$d) registered for %2$s", requestCode, alarmTime);
    }

    /**
     * Never returns null: the result is an empty list when nothing is stored, when deserializing
     * fails, or when the stored value deserializes to null.
     */
    @SuppressWarnings("unchecked")
    private static ArrayList<Integer> loadGeofenceAlarmIds(Context context) {
        ArrayList<Integer> geofenceAlarmIds = null;
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        final String alarmListString = settings.getString("GeofenceAlarmReceiver.SAVED_ALARM_IDS", null);

        if (alarmListString != null) {
            try {
                geofenceAlarmIds = (ArrayList<Integer>) SerializationUtil.deserialize(alarmListString);
            } catch (Exception e) {
                Timber.e(e, "Error while trying to load alarmListString data from preferences");
            }
        }

        if (geofenceAlarmIds == null) {
            geofenceAlarmIds = new ArrayList<>();
        }

        return geofenceAlarmIds;
    }

    /**
     * Writes asynchronously through apply. If serializing throws, the error is logged and a null
     * string is stored, which SharedPreferences treats as removing the key.
     */
    private static void saveGeofenceAlarmIds(Context context, ArrayList<Integer> geofenceAlarmIds) {

        final SharedPreferences.Editor settingsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        String alarmListString = null;
        try {
            alarmListString = SerializationUtil.serialize(geofenceAlarmIds);
        } catch (Exception e) {
            Timber.e(e, "Error while trying to save locationSettings data");
        }

        settingsEditor.putString("GeofenceAlarmReceiver.SAVED_ALARM_IDS", alarmListString);
        settingsEditor.apply();
    }

    /**
     * Same component and action as scheduleGeofenceAlarm plus the saved request code, so it
     * matches the alarm without the visit extra.
     */
    private static void cancelGeofenceAlarm(Context context, Integer id) {
        Intent intent = new Intent(context, AlarmReceiver.class).setAction("com.weldaza.yogaroom.GEOFENCE_ALARM");

        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null)
            alarmManager.cancel(pendingIntent);
    }

    public static void clearGeofenceAlarms(Context context) {
        ArrayList<Integer> geofenceAlarmIds = loadGeofenceAlarmIds(context);
        for (Integer id : geofenceAlarmIds) {
            cancelGeofenceAlarm(context, id);
        }
        // Saving null resets the key, so the next load yields an empty list.
        saveGeofenceAlarmIds(context, null);

        GeofenceNotifications.cancelAllNotifications(context);
    }

    private static MBAuthWrapper getAuthWrapper() {
        return authWrapperLazy.getValue();
    }
}
