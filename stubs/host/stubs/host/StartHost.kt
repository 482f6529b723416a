// The start: runs the app on the Robolectric device against the stand-in backend, from the manifest's
// Application and its launcher SplashActivity, follows the activities it starts and prints each screen
// reached with its visible text. Run it with the README's start command.
package stubs.host

import android.content.Intent
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.yogaroom.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class, ShadowFirebaseInstanceId::class])
class StartHost {

    private val backend = StubBackend().start()

    @After
    fun tearDown() {
        Device.endProcess()
        backend.shutdown()
    }

    @Test
    fun start() {
        Device.installContentProviders()
        Device.useBackendOnThisMachine()
        val application = RuntimeEnvironment.getApplication()
        println("== Application ${application.javaClass.name}")
        val allow = application.getString(R.string.permission_dialog_notifications_cta_allow)
        var activity = Device.launch(Intent(application, SplashActivity::class.java))
        val seenDialogs = mutableSetOf<Any>()
        while (true) {
            Device.idle(300)
            println("== Screen ${activity.javaClass.simpleName}")
            Device.screenText(activity).forEach { println("   $it") }
            var next: Intent? = null
            var dialog: android.app.Dialog? = null
            Device.waitFor {
                next = Device.nextStartedActivity()
                dialog = Device.showingDialog()?.takeIf { it !in seenDialogs }
                next != null || dialog != null
            }
            next?.let { activity = Device.launch(it) } ?: dialog?.let {
                seenDialogs += it
                println("== Dialog on ${activity.javaClass.simpleName}")
                Device.dialogText(it).forEach { text -> println("   $text") }
                if (!Device.clickButton(it, allow)) return
                println("   (answered: $allow)")
            } ?: return
        }
    }
}
