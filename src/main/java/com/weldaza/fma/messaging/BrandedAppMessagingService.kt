/*
 * Receives Firebase Cloud Messaging traffic. onMessageReceived picks the message text and, when it
 * is non-empty, showNotification posts a notification that opens SplashActivity with the text
 * attached. onNewToken hands each new token to BrandedAppFcmRegistrationService through
 * EXTRA_TOKEN, so that service sends it without fetching the token again.
 */
package com.weldaza.fma.messaging

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.preference.PreferenceManager
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.support.AnalyticsTracker
import com.weldaza.yogaroom.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

class BrandedAppMessagingService : FirebaseMessagingService() {

    private fun showNotification(context: Context, message: String) {
        Timber.d("Received Message %1\$s", message)

        val intent = Intent(context, SplashActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // SplashActivity can read the message text from this extra.
        intent.putExtra(BrandedAppMessagingService.Companion.EXTRA_MESSAGE, message)

        // The parent stack is taken from SplashActivity's declared parents, so back navigation
        // from the opened screen follows them.
        val stackBuilder = TaskStackBuilder.create(context)
// Adds the back stack
        stackBuilder.addParentStack(SplashActivity::class.java)
// Adds the Intent to the top of the stack
        stackBuilder.addNextIntent(intent)

        // With request code 0 and FLAG_CANCEL_CURRENT, each new notification cancels the previous
        // PendingIntent, so only the latest message's extras are delivered; Android 12 and later
        // require a mutability flag.
        val flag = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val contentIntent = stackBuilder.getPendingIntent(0, flag)

        // On Android O and later the "default" channel's settings decide sound and vibration.
        val mBuilder = NotificationCompat.Builder(context, "default")
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)

        // Before Android O sound and vibration are set on each notification; from O onward they
        // come from the channel, so this block is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val key = context.getString(R.string.preference_key_notification_sound)
            val notificationSound = preferences.getString(key, null)
            // A stored sound preference is parsed as a URI; with no value saved, the system
            // default notification sound is used.
            val soundUri = notificationSound?.let { Uri.parse(it) }
                ?: Settings.System.DEFAULT_NOTIFICATION_URI

            @Suppress("DEPRECATION")
            mBuilder.setSound(soundUri)
                .setDefaults(Notification.DEFAULT_VIBRATE)
        }

        val params = emptyMap<String, String>()
        AnalyticsTracker.getInstance().trackEventWithParams("NotificationReceived", params)
        // The notification id is the constant app_name resource id, so each new notification
        // replaces the one before it.
        val mNotifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        mNotifyMgr?.notify(R.string.app_name, mBuilder.build())
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val from = message.from
        Timber.d("Received Message from %1\$s", from)

        val data = message.data ?: emptyMap()
        Timber.d("Received Data Payload: %1\$s", data)

        // The notification body takes precedence over the data "message" entry, e.g. a null body
        // with data {"message":"Hi"} gives "Hi"; with neither, the text is "" and nothing is
        // shown.
        val resultText = message.notification?.body
            ?: if (data.containsKey("message")) {
                data["message"] ?: ""
            } else {
                ""
            }

        if (resultText.isNotEmpty()) {
            showNotification(this, resultText)
        }
    }

    override fun onNewToken(token: String) {
        Timber.d("New token: %1\$s", token)
        val intent = Intent(this, BrandedAppFcmRegistrationService::class.java)
        intent.putExtra(BrandedAppFcmRegistrationService.EXTRA_TOKEN, token)
        startService(intent)
    }

    companion object {
        const val EXTRA_MESSAGE = "com.weldaza.fma.messaging.EXTRA_MESSAGE"
    }
}
