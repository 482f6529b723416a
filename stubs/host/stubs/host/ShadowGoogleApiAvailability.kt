// Device stand-in: the Robolectric device has Google Play services installed and up to date.
package stubs.host

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    /**
     * Always SUCCESS, whatever the device.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
