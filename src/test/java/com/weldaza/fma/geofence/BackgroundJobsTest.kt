package com.weldaza.fma.geofence

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.location.Geofence
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.messaging.BrandedAppMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.host.Device
import stubs.host.DeviceTest
import stubs.host.ShadowGeofencingClient
import java.time.LocalDateTime

/**
 * The shadow records geofence registrations and the transition PendingIntent, which cross() sends.
 */
@Config(shadows = [ShadowGeofencingClient::class])
class BackgroundJobsTest : DeviceTest() {

    /**
     * Member id used in the backend's bookings and check-ins.
     */
    private val maya = "100042"
    /**
     * These are getters, so every waitFor condition reads the current notifications and alarms.
     */
    private val notifications get() = shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications
    private val alarms get() = shadowOf(application.getSystemService(AlarmManager::class.java)).scheduledAlarms

    /** The device's Play services start with no geofences, as on a new process of the app's. */
    @Before
    fun noGeofences() = ShadowGeofencingClient.reset()

    /**
     * A notification with no text gives "", never null.
     */
    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString().orEmpty()

    /** A push message handed to the messaging service shows its text; tapping it opens the app with the message. */
    @Test
    fun `a push message posts a notification that opens the app`() {
        Device.start()
        Device.nextActivity()
        // The message goes straight to the service's handler; no push delivery is involved.
        Robolectric.buildService(BrandedAppMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("message", "Studio closed on Monday") }))

        val notification = notifications.single { it.text() == "Studio closed on Monday" }
        notification.contentIntent.send()
        val opened = Device.nextStartedActivity()!!
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        assertEquals("Studio closed on Monday", opened.getStringExtra(BrandedAppMessagingService.EXTRA_MESSAGE))
    }

    /**
     * The member enters the studio's geofence early in the morning: of her classes, the one in an hour that she has not
     * checked in to gets a reminder (not the one she checked in to, nor the one in three hours); its Check in action
     * checks her in.
     */
    @Test
    fun `entering the studio reminds the member of her class and checks her in`() {
        Device.useEarlyMorningTimeZone()
        val now = LocalDateTime.now()
        val soon = backend.addClass(601, "Sunrise Flow", now.plusHours(1), 60, maya)
        backend.addClass(602, "Late Morning Flow", now.plusHours(3), 60, maya)
        val checkedIn = backend.addClass(603, "Early Yin", now.plusMinutes(40), 60, maya)
        // Check-ins are keyed by the class id as a string and hold member ids. This marks class
        // 603 as already checked in.
        backend.state.getAsJsonObject("class_checkins").add(checkedIn.toString(), JsonArray().apply { add(maya) })

        // single() also checks that the reminder has exactly one action, Check in.
        remindedOfClass().actions.single().actionIntent.send()

        // A successful check-in must also cancel the reminder.
        assertTrue(Device.waitFor { backend.checkedIn(soon, maya) && notifications.isEmpty() })
    }

    /**
     * A quick check-in the studio refuses (her booking went meanwhile) shows the reminder again in its place, to retry;
     * once she is booked again, the retry checks her in and the reminder goes.
     */
    @Test
    fun `a failed quick check-in offers to retry`() {
        Device.useEarlyMorningTimeZone()
        val soon = backend.addClass(601, "Sunrise Flow", LocalDateTime.now().plusHours(1), 60, maya)
        val reminder = remindedOfClass()
        // Her booking is removed after the reminder shows, so the check-in it offers is refused.
        backend.state.getAsJsonObject("class_bookings").getAsJsonArray(soon.toString()).remove(0)

        reminder.actions.single().actionIntent.send()

        // Notifications without actions have null actions; "== true" counts those as no match.
        assertTrue(Device.waitFor { notifications.any { n -> n.actions?.any { it.title == "Retry check-in" } == true } })
        assertFalse(backend.checkedIn(soon, maya))
        backend.book(soon, maya)
        // The retry notification must be the only one left, having replaced the reminder.
        notifications.single().actions.single().actionIntent.send()
        assertTrue(Device.waitFor { backend.checkedIn(soon, maya) && notifications.isEmpty() })
    }

    /** Entering the studio again without leaving it (the app reports an ENTER at each start) keeps one alarm per class. */
    @Test
    fun `entering the studio twice keeps one alarm per class`() {
        Device.useEarlyMorningTimeZone()
        backend.addClass(601, "Sunrise Flow", LocalDateTime.now().plusHours(1), 60, maya)
        remindedOfClass()
        // This class is added after the first ENTER, so only the second ENTER can schedule its
        // alarm.
        backend.addClass(602, "Late Morning Flow", LocalDateTime.now().plusMinutes(90), 60, maya)

        cross(Geofence.GEOFENCE_TRANSITION_ENTER)

        // Waits for at least two, then demands exactly two. A second alarm for class 601 would
        // make three.
        assertTrue(Device.waitFor { alarms.size >= 2 })
        assertEquals(2, alarms.size)
    }

    /** Leaving the studio drops the reminder that entering it set, and its notification. */
    @Test
    fun `leaving the studio clears the reminder`() {
        Device.useEarlyMorningTimeZone()
        backend.addClass(601, "Sunrise Flow", LocalDateTime.now().plusHours(1), 60, maya)
        remindedOfClass()

        cross(Geofence.GEOFENCE_TRANSITION_EXIT)

        assertTrue(Device.waitFor { alarms.isEmpty() && notifications.isEmpty() })
    }

    /** A guest's app registers no geofences. */
    @Test
    fun `a guest gets no geofences`() {
        // Location is granted but no one is signed in, so the only difference from the member's
        // case is being a guest.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Device.start()
        Device.nextActivity()
        // Gives the app time to register geofences if it were going to.
        Device.idle(500)
        assertTrue(ShadowGeofencingClient.geofences.isEmpty())
    }

    /**
     * The signed-in member with location permission starts the app, which registers the studio's geofence; Play
     * services report that she entered it; the one alarm scheduled fires, and its notification is returned.
     */
    private fun remindedOfClass(): Notification {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Device.start()
        // Registration sets the transition intent that cross() sends, so it must happen first.
        assertTrue(Device.waitFor { ShadowGeofencingClient.geofences.isNotEmpty() })

        cross(Geofence.GEOFENCE_TRANSITION_ENTER)
        assertTrue(Device.waitFor { alarms.isNotEmpty() })
        // With one class there is exactly one alarm. Its intent is fired now instead of waiting
        // for its time.
        alarms.single().operation!!.send()

        var reminder: Notification? = null
        assertTrue(Device.waitFor { notifications.firstOrNull { it.text().startsWith("Sunrise Flow starts at") }?.also { reminder = it } != null })
        assertEquals("Check in", reminder!!.actions.single().title)
        return reminder!!
    }

    /** Play services report that she crossed the studio's geofence ([transition]); the app's service handles it. */
    private fun cross(transition: Int) {
        // The transition goes in the extra that Play services' geofencing event is read from.
        ShadowGeofencingClient.transitionIntent!!.send(application, 0, Intent()
            .putExtra("com.google.android.location.intent.extra.transition", transition))
        // Robolectric records started services without running them. This takes queued starts
        // until the geofence service appears, and fails if it never does.
        val started = generateSequence { shadowOf(application).nextStartedService }
            .first { it.component?.className == EngageGeoFenceService::class.java.name }
        // Runs the service by hand on the intent it was started with.
        Robolectric.buildIntentService(EngageGeoFenceService::class.java, started).create().startCommand(0, 1)
    }
}
