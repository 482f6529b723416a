/*
 * Checks sign-in through a brand's OpenID provider by driving AppAuth's authorization flow by
 * hand. The backend is told the brand uses the google provider and a browser is installed. The
 * authentication screen is then opened in login mode. authorizeInBrowser captures the request the
 * screen starts for a result and runs AppAuth's management activity on it. It lets the device's
 * browser follow the authorization page, then feeds the management activity's result back to the
 * screen. One test expects a signed-in member; the other expects a refused code exchange followed
 * by a retry.
 */
package com.weldaza.fma.feature.login

import android.app.Activity
import android.content.Intent
import androidx.navigation.findNavController
import com.galrelor.data.services.MBAuthWrapper
import com.weldaza.fma.data.repository.AuthSession
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.yogaroom.R
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.host.Device
import stubs.host.DeviceTest

class ThirdPartyAuthFragmentTest : DeviceTest() {

    /** A brand that signs in with Google: the app starts to its tabs, then the member asks to sign in. */
    private fun openSignIn(): Activity {
        backend.setOpenIdProvider("1", "google")
        Device.installBrowser()
        Device.start()
        assertEquals(BottomNavigationActivity::class.java.name, Device.nextActivity()?.component?.className)
        return Device.launch(Intent(application, AuthenticationActivity::class.java)
            .putExtras(AuthenticationActivityArgs(AuthenticationActivity.StartMode.LOGIN).toBundle()))
    }

    /** The authorization runs in the browser, which comes back to the app with the identity server's answer. */
    private fun authorizeInBrowser(activity: Activity, beforeReturning: () -> Unit = {}) {
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // The sign-in screen starts authorization for a result, so the request is taken from the
        // shadow's queue of starts that await a result.
        assertTrue(Device.waitFor { shadowOf(activity).nextStartedActivityForResult?.also { request = it } != null })
        // setup() takes the management activity through its lifecycle as the system would, and in
        // doing so it starts the browser intent read on the next line.
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request!!.intent).setup()
        val browserIntent = shadowOf(management.get()).nextStartedActivity
        // The value returned for the authorization URL is used as the redirect handed back to the
        // app.
        val appLink = Device.browse(browserIntent.dataString!!)!!
        // The hook runs after authorization but before the response is handled. This lets a test
        // change the backend before the code is exchanged.
        beforeReturning()
        // The response-handling intent re-enters the management activity as a returning redirect
        // would, and resuming it makes it finish with a result.
        management.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(application, appLink)).resume()
        val result = shadowOf(management.get())
        // Delivers that result to the sign-in screen as if the system had returned it.
        shadowOf(activity).receiveResult(request!!.intent, result.resultCode, result.resultIntent)
    }

    @Test
    fun `a brand's OpenID provider signs the member in`() {
        val activity = openSignIn()
        authorizeInBrowser(activity)

        assertTrue(Device.waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(KoinJavaComponent.get(AuthSession::class.java).isLoggedIn())
        assertEquals("Maya", KoinJavaComponent.get(MBAuthWrapper::class.java).getUser()?.firstName)
    }

    @Test
    fun `a refused code exchange shows the error, and trying again authorizes anew`() {
        val activity = openSignIn()
        // Revoking sessions between authorization and the callback makes the code exchange fail.
        authorizeInBrowser(activity) { backend.revokeSessions() }

        assertTrue(Device.waitFor { Device.showingDialog() != null })
        assertTrue(Device.dialogText(Device.showingDialog()!!).contains(application.getString(R.string.third_party_auth_error_message)))
        assertFalse(KoinJavaComponent.get(AuthSession::class.java).isLoggedIn())
        Device.clickButton(Device.showingDialog()!!, application.getString(R.string.try_again))
        Device.idle()
        // Try again keeps the screen on the third-party destination, and a fresh authorization
        // request is then expected to start.
        assertEquals(R.id.thirdPartyAuthFragment, activity.findNavController(R.id.authenticationHostFragment).currentDestination?.id)
        assertTrue(Device.waitFor { shadowOf(activity).nextStartedActivityForResult != null })
    }
}
