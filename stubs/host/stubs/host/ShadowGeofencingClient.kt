// Device stand-in: the device's Play services geofencing. It keeps the geofences the app adds and the PendingIntent
// that Play services would start on a transition, as the location service does; nothing leaves the device.
package stubs.host

import android.app.PendingIntent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GeofencingClient::class)
class ShadowGeofencingClient {

    @Implementation
    fun addGeofences(request: GeofencingRequest, pendingIntent: PendingIntent): Task<Void> {
        // Appends repeated request IDs that Play services would replace; no permission check.
        geofences += request.geofences
        transitionIntent = pendingIntent
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeGeofences(pendingIntent: PendingIntent): Task<Void> {
        if (pendingIntent == transitionIntent) {
            geofences.clear()
            transitionIntent = null
        }
        return Tasks.forResult(null)
    }

    companion object {
        /** The geofences registered on the device. */
        val geofences = mutableListOf<Geofence>()

        /** What Play services start when the device enters or leaves one of them. */
        var transitionIntent: PendingIntent? = null

        /** Forgets them: a test's device starts with none. */
        @JvmStatic
        fun reset() {
            geofences.clear()
            transitionIntent = null
        }
    }
}
