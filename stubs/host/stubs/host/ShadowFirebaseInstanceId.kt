// Device stand-in: the push token that Google Play services issue to this device for the app's Firebase project
// (the registry's Firebase libraries ask Play services for it, which the Robolectric device does not have).
package stubs.host

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(FirebaseInstanceId::class)
class ShadowFirebaseInstanceId {
    /**
     * Fixed values at once, unlike Firebase's Play services request.
     */
    @Implementation
    fun getInstanceId(): Task<InstanceIdResult> = Tasks.forResult(object : InstanceIdResult {
        override fun getId(): String = INSTANCE_ID
        override fun getToken(): String = TOKEN
    })

    companion object {
        const val INSTANCE_ID = "robolectric-instance-1"
        const val TOKEN = "robolectric-instance-1:push-token"
    }
}
