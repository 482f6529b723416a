// Host stand-in: a test on the Robolectric device, with the stand-in backend running on this machine; the app's
// process ends after each test.
package stubs.host

import android.app.Application
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class, ShadowFirebaseInstanceId::class])
abstract class DeviceTest {

    protected val application: Application = RuntimeEnvironment.getApplication()
    protected val backend = StubBackend().start()

    @After
    fun endProcess() {
        Device.endProcess()
        backend.shutdown()
    }
}
