/*
 * Checks the Profile tab's fragment in three states. Signed in after a check-in, its header shows
 * the member's name and attended count above the Schedule, Passes and Wallet tabs. Signed out, its
 * sign-in link starts the authentication screen in LOGIN mode. A profile deep link set on the tabs
 * intent selects the pager page it names.
 */
package com.weldaza.fma.feature.profile

import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.book.interactor.SignInClient
import com.weldaza.fma.feature.book.domain.interactor.model.SignInRequest
import com.weldaza.yogaroom.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import stubs.host.Device
import stubs.host.DeviceTest
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

/** The Profile tab from the start: the member's header over her Schedule, Passes and Wallet pages. */
class ProfileFragmentTest : DeviceTest() {

    /**
     * Reads the visible lines of the header view only, not of the pages below it.
     */
    private fun ProfileFragment.header(): List<String> = Device.visibleText(requireView().findViewById(R.id.profileHeader))

    @Test
    fun `signed in, the tab shows her name, the classes she attended and her pages`() {
        // She checked in to the class in progress (a 7:00 class, at 7 o'clock on the device).
        assertTrue(backend.book(5010, "100042"))
        // Moves the default time zone so the device clock reads 7 o'clock, which puts class 5010
        // in progress. The offset is floorMod(7 − UTC hour + 12, 24) − 12, which lies in −12..+11.
        // At 15 UTC that gives floorMod(4, 24) − 12 = −8, and 15 − 8 = 7.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(7 - ZonedDateTime.now(ZoneOffset.UTC).hour + 12, 24) - 12)))
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val activity = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        var checkedIn = false
        // Checks in to class 5010 at site -99 through the Koin-resolved SignInClient on an IO
        // coroutine. The flag lets the test wait for the check-in before opening the tab, so the
        // header can count it.
        CoroutineScope(Dispatchers.IO).launch { get<SignInClient>(SignInClient::class.java)(SignInRequest("-99", 5010)); checkedIn = true }
        assertTrue(Device.waitFor { checkedIn })

        val profile = Device.openTab(activity, R.id.profile_nav) as ProfileFragment
        // The header must be exactly the name and one attended class, which shows the check-in was
        // counted.
        assertTrue(Device.waitFor { profile.header() == listOf("Maya Lindqvist", "1 class attended") })
        assertEquals(listOf("Schedule", "Passes", "Wallet"), Device.visibleText(profile.requireView().findViewById(R.id.viewTabLayout)))

    }

    @Test
    fun `signed out, the tab offers sign-in`() {
        Device.start()
        val activity = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        val profile = Device.openTab(activity, R.id.profile_nav) as ProfileFragment

        // Signed out, the header's first line is the generic title.
        assertTrue(Device.waitFor { profile.header().firstOrNull() == "Your profile" })
        profile.requireView().findViewById<TextView>(R.id.signIn).performClick()
        val signIn = Device.nextActivity()!!
        assertEquals(AuthenticationActivity::class.java.name, signIn.component?.className)
        // The sign-in link passes LOGIN as the launchMode extra.
        assertEquals(AuthenticationActivity.StartMode.LOGIN, signIn.getSerializableExtra("launchMode"))
    }

    @Test
    fun `a profile deep link opens the page it names`() {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        // The deep link is set on the next tabs intent before it is launched, so the activity has
        // it from its start.
        val tabs = Device.nextActivity()!!.setData(Uri.parse("https://yogaroom.example/profile/wallet"))
        val profile = Device.openTab(Device.launch(tabs) as AppCompatActivity, R.id.profile_nav) as ProfileFragment

        // The wallet link selects pager index 2.
        assertEquals(2, profile.requireView().findViewById<ViewPager2>(R.id.pager).currentItem)
    }
}
