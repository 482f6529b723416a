/*
 * Tests that an expired user token is refreshed, or the user signed out, on both network stacks.
 * The Volley stack is reached through TokenRequestManager's user API, and the OkHttp stack through
 * the authenticated client from Koin. Before each test the member signs in and her stored token's
 * authTime is moved two hours back, so each test starts from an aged token. The helpers make one
 * call on a stack and block the test thread until an answer arrives. The tests then check the
 * stored tokens, and for the failure cases, what follows backend.revokeSessions.
 */
package com.weldaza.fma.auth

import com.android.volley.VolleyError
import androidx.appcompat.app.AppCompatActivity
import com.galrelor.data.services.MBAuthWrapper
import com.galrelor.data.services.network.TokenRequestManager
import com.galrelor.domain.Token
import com.galrelor.domain.User
import com.weldaza.fma.auth.token.cache.TokenStorage
import com.weldaza.fma.di.getAnonymousStorageKey
import com.weldaza.fma.di.getAuthenticatedHttpClientKey
import com.weldaza.fma.di.getConnectApiKey
import com.weldaza.fma.di.getUserStorageKey
import com.weldaza.fma.feature.profile.ProfileFragment
import com.weldaza.yogaroom.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.java.KoinJavaComponent
import stubs.host.Device
import stubs.host.DeviceTest
import java.io.IOException
import java.util.concurrent.TimeUnit

/** The user's token expires; the Volley and the OkHttp stacks refresh it, or sign the user out when they can't. */
class TokenRefreshTest : DeviceTest() {

    /**
     * Getters, not vals: each access resolves from Koin again instead of keeping an instance from
     * construction time.
     */
    private val userTokens get() = KoinJavaComponent.get(TokenStorage::class.java, getUserStorageKey())
    private val authWrapper get() = KoinJavaComponent.get(MBAuthWrapper::class.java)

    @Before
    fun signInWithExpiredToken() {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        val token = userTokens.getToken()!!
        // Only authTime changes; the access token itself is kept, so the refresh tests can compare
        // it with the token stored afterwards.
        userTokens.setToken(token.copy(authTime = token.authTime - TimeUnit.HOURS.toMillis(2)))
    }

    private fun volleyUserProfile(): Any? {
        var answer: Any? = null
        // Both callbacks write the same variable, so the answer is either the User or the
        // VolleyError. Null means no answer yet.
        TokenRequestManager.getInstance().userApi.getUserProfile({ user: User -> answer = user }, { error: VolleyError -> answer = error })
        Device.waitFor { answer != null }
        return answer
    }

    /** The status of `rest/user` through the signed-in user's OkHttp client; 0 when the call was cancelled. */
    private fun okHttpUser(): Int? {
        val url = KoinJavaComponent.get(HttpUrl::class.java, getConnectApiKey()).resolve("rest/user")!!
        val client = KoinJavaComponent.get(OkHttpClient::class.java, getAuthenticatedHttpClientKey())
        var code: Int? = null
        // Runs on Dispatchers.IO because execute() blocks. Any IOException becomes 0, so the wait
        // below still ends.
        CoroutineScope(Dispatchers.IO).launch {
            code = try {
                // use closes the response after its code is read.
                client.newCall(Request.Builder().url(url).build()).execute().use { it.code }
            } catch (e: IOException) {
                0
            }
        }
        Device.waitFor { code != null }
        return code
    }

    @Test
    fun `an expired token is refreshed once for both stacks, at the start and while the app runs, and she stays signed in`() {
        Device.start()
        val activity = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        assertTrue(Device.waitFor { "Welcome to Yoga Room Downtown" in Device.screenText(activity) })

        val token = userTokens.getToken()!!
        // Ages the token again after start-up, so opening the profile tab needs a second refresh.
        // The later count of two grants covers the start-up refresh and this one.
        userTokens.setToken(token.copy(authTime = token.authTime - TimeUnit.HOURS.toMillis(2)))
        val profile = Device.openTab(activity, R.id.profile_nav) as ProfileFragment
        assertTrue(Device.waitFor {
            Device.visibleText(profile.requireView().findViewById(R.id.profileHeader)).firstOrNull() == "Maya Lindqvist"
        })
        assertEquals(2, backend.refreshGrants)
        assertNotNull(userTokens.getToken())
    }

    @Test
    fun `the Volley stack refreshes an expired user token`() {
        val expired = userTokens.getToken()!!.accessToken

        assertEquals("Maya", (volleyUserProfile() as User).firstName)
        // A different access token after the call shows a new token was stored.
        assertNotEquals(expired, userTokens.getToken()?.accessToken)
    }

    @Test
    fun `the Volley stack signs out and takes an anonymous token when the refresh fails`() {
        backend.revokeSessions()

        assertTrue(volleyUserProfile() is VolleyError)
        // The switch to an anonymous token is waited for, as it may come after the error callback
        // has run.
        assertTrue(Device.waitFor { authWrapper.getToken()?.state == Token.TokenState.Anonymous })
        assertNull(userTokens.getToken())
    }

    @Test
    fun `the OkHttp stack refreshes an expired user token`() {
        val expired = userTokens.getToken()!!.accessToken

        assertEquals(200, okHttpUser())
        assertNotEquals(expired, userTokens.getToken()?.accessToken)
    }

    @Test
    fun `the OkHttp stack signs out and takes an anonymous token when the refresh fails`() {
        backend.revokeSessions()

        // 0 means the call ended in an IOException rather than with any HTTP status.
        assertEquals(0, okHttpUser())
        assertNull(userTokens.getToken())
        assertNotNull(KoinJavaComponent.get(TokenStorage::class.java, getAnonymousStorageKey()).getToken())
    }
}
