/*
 * Builds and cancels the app's check-in and review notifications. For a check-in notification, an
 * id derived from the visit's hash code serves as the notification id and as the request code of
 * both pending intents. Showing another notification for the same visit therefore replaces the old
 * one, and cancelling removes it. showNotification is the entry point for check-in states: new and
 * failed check-ins get a notification with a quick check-in action that broadcasts to
 * QuickCheckinReceiver, while the other types cancel the visit's notification. Review
 * notifications appear only for the current user and master location and open a schedule deep
 * link, and any failure while building is logged with nothing posted.
 */
package com.weldaza.fma.geofence;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.weldaza.fma.Application;
import com.weldaza.fma.core.feature.deeplink.repository.DeepLinkRepository;
import com.weldaza.fma.feature.splash.SplashActivity;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.model.views.ReviewEvent;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.AnalyticsTracker;
import com.weldaza.fma.support.DateFormatsKt;
import com.weldaza.yogaroom.R;
import com.galrelor.data.services.MBAuthWrapper;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import org.koin.java.KoinJavaComponent;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import timber.log.Timber;

@Instrumented
public class GeofenceNotifications {

    /**
     * Through showNotification, only NEW_CHECKIN and CHECKIN_FAILED produce a notification, while
     * CHECKIN_SUCCEED and VISIT_REVIEW cancel the visit's notification.
     */
    public enum NotificationType {
        NEW_CHECKIN,
        CHECKIN_SUCCEED,
        CHECKIN_FAILED,
        VISIT_REVIEW
    }

    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // Cancels every notification the app has posted, review notifications included.
            notificationManager.cancelAll();
        }
    }

    public static void cancelVisitNotification(Context context, Visit visit) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // Uses the same id as showCheckinNotification, so only this visit's notification is
            // removed.
            notificationManager.cancel(getNotificationId(visit));
        }
    }

    /**
     * Resolved through Koin on the first getValue call, not when the class loads.
     */
    private static final Lazy<MBAuthWrapper> authWrapperLazy = KoinJavaComponent.inject(MBAuthWrapper.class);

    private static MBAuthWrapper getAuthWrapper() {
        return authWrapperLazy.getValue();
    }

    private static int getNotificationId(Visit visit) {
        // Int arithmetic wraps, so a hash code near Integer.MAX_VALUE gives a negative id. The
        // same id is used for notify, cancel and both pending-intent request codes.
        return visit.hashCode() + 12;
    }

    private static void showCheckinNotification(Context context, Visit visit, NotificationType notificationType) {
        try {
            DateFormat timeFormat = DateFormatsKt.getTimeFormat();

            // Html.fromHtml turns markup in the visit name into plain text before it is inserted
            // with the formatted start time.
            String text = context.getString(R.string.geofence_notification_detail_class,
                    Html.fromHtml(visit.getName()).toString(),
                    timeFormat.format(visit.getStartDateTime()));

            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The stored notification sound preference is parsed as a URI, and when it is absent
            // "notification_sound" is parsed instead.
            Uri alarmSound = Uri.parse(defaultSharedPreferences
                    .getString(context.getString(R.string.preference_key_notification_sound),
                                    "notification_sound"));

            // A QuickCheckin receiver will be responsible for processing the checkin attempt
            Intent intent = new Intent(context, QuickCheckinReceiver.class);
            intent.setAction("com.weldaza.yogaroom.ACTION_QUICK_CHECKIN");
            // The visit travels as a Parcelable extra, which QuickCheckinReceiver reads back under
            // the same key.
            intent.putExtra("com.weldaza.yogaroom.EXTRA_VISIT", (Parcelable) visit);

            // Create the quick checkin action for either of the cases below
            PendingIntent actionQuickCheckinIntent =
                    PendingIntent.getBroadcast(
                            context, getNotificationId(visit), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Add a quick action to retry a previously failed checkin attempt
            String actionQuickCheckinText = null;
            // A failed check-in gets the retry label and a new one the plain label. Any other type
            // leaves the text null, and then no action is added below.
            if (notificationType == NotificationType.CHECKIN_FAILED) {
                actionQuickCheckinText = context.getString(
                        R.string.geofence_notification_quick_checkin_retry);
            } else if(notificationType == NotificationType.NEW_CHECKIN){
                actionQuickCheckinText = context.getString(
                        R.string.geofence_notification_quick_checkin);
            }

            // Tapping the notification opens SplashActivity with the visit attached under the
            // check-in extra key.
            Intent visitScheduleIntent =
                    new Intent(context, SplashActivity.class)
                            .setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("AlarmReceiver.EXTRA_VISIT_CHECK_IN", (Parcelable) visit);

            // The back stack comes from SplashActivity's declared parents. FLAG_CANCEL_CURRENT
            // discards an earlier intent with the same request code, so the latest visit extra is
            // delivered.
            PendingIntent pendingIntent =
                    TaskStackBuilder.create(context)
                            .addParentStack(SplashActivity.class)
                            .addNextIntent(visitScheduleIntent)
                            .getPendingIntent(getNotificationId(visit), PendingIntent.FLAG_CANCEL_CURRENT |
                                    PendingIntent.FLAG_IMMUTABLE);

            // Posted on the "default" channel. The big text style shows the full message when
            // expanded, and auto-cancel removes the notification once it is tapped.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "default")
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                            .setLargeIcon(BitmapFactoryInstrumentation.decodeResource(context.getResources(),
                                    R.mipmap.ic_launcher))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(text)
                            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                            .setSound(alarmSound)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent);

            // Add the quick checkin action
            if (actionQuickCheckinText != null) {
                // Icon 0 leaves the action without an icon.
                mBuilder.addAction(0, actionQuickCheckinText, actionQuickCheckinIntent);
            }

            Map<String, String> attributes = new HashMap<>();
            // Fallback id reported when the session has no client id.
            String clientId = "Annonymous";
            SessionStore sessionStore = SessionStore.getInstance(context);
            if(sessionStore != null && sessionStore.getClientId() != null) {
                clientId = sessionStore.getClientId();
            }
            attributes.put("ClientID", clientId);
            attributes.put("ActionType", notificationType.name());
            // Tracked before posting, so the event is recorded even when no notification manager
            // is available.
            AnalyticsTracker.getInstance().trackEventWithParams("GeofenceNotificationReceived", attributes);

            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                notificationManager.notify(getNotificationId(visit), mBuilder.build());
            }

        } catch (Exception e) {
            // Any failure while building, tracking or posting is only logged, and no notification
            // appears.
            Timber.e(e, "Geofence Alarm Notification failed");
        }
    }

    /**
     * Returns at once unless the event's user id matches the signed-in user and its master
     * location matches the credentials' master location.
     */
    public static void showReviewNotification(Context context, ReviewEvent event) {
        //Skip the notification if the event is not for the active user and master location
        if (getAuthWrapper().getUserId() != event.getUserId()
                || Application.requireInstance().getCredentialsManager().getMasterLocationId() != event.getMasterLocationId()) {
            return;
        }
        try {
            String eventType = context.getString(R.string.class_text);
            // Defaults to the class wording, and only appointment events use the appointment
            // wording.
            if (event.getType() == ReviewEvent.ReviewEventType.APPOINTMENT) {
                eventType = context.getString(R.string.appointment_text);
            }

            String text = context.getString(R.string.review_notification_text, eventType, event.getLocationName());

            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            Uri alarmSound = Uri.parse(defaultSharedPreferences
                    .getString(context.getString(R.string.preference_key_notification_sound),
                            "notification_sound"));

            // Looked up from Koin on each call.
            DeepLinkRepository deepLinkRepository = KoinJavaComponent.get(DeepLinkRepository.class);

            Intent visitScheduleIntent =
                    new Intent (Intent.ACTION_VIEW,
                            deepLinkRepository.getProfileScheduleUri(event.getEventId()));

            // Only the deep-link intent is placed in the stack, with no parent activities added.
            PendingIntent pendingIntent =
                    TaskStackBuilder.create(context)
                            .addNextIntent(visitScheduleIntent)
                            .getPendingIntent(event.hashCode(), PendingIntent.FLAG_CANCEL_CURRENT |
                                    PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "default")
                            .setLargeIcon(BitmapFactoryInstrumentation.decodeResource(context.getResources(),
                                    R.mipmap.ic_launcher))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(text)
                            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                            .setSound(alarmSound)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Issue the notification
            if (notificationManager != null) {
                // event.hashCode() is both the notification id and the request code, so a review
                // event with the same hash replaces the earlier notification.
                notificationManager.notify(event.hashCode(), mBuilder.build());
            }

        } catch (Exception e) {
            Timber.e(e, "Review Alarm Notification failed");
        }
    }

    /**
     * A failed check-in is shown again with a retry action, and a successful one clears the
     * visit's notification.
     */
    public static void showNotification(Context context, Visit visit, NotificationType notificationType) {
        switch (notificationType) {
            case NEW_CHECKIN:
            case CHECKIN_FAILED:
                showCheckinNotification(context, visit, notificationType);
                return;
            default:
                cancelVisitNotification(context, visit);
        }
    }
}
