/*
 * Checks that tapping a live-streamed class that is in progress, on the Profile schedule, opens
 * the stream through a view intent whose address carries a nonce the backend issued to the
 * signed-in member. The test first shifts the default time zone so the class's hour is the current
 * local hour. It then links a stream address to the class and books the seeded member. Next it
 * opens the Profile tab's first page and waits for the class row's secondary action to appear.
 * Finally it checks the path and the nonce on the intent that the click starts.
 */
package com.weldaza.fma.feature.video

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.weldaza.fma.feature.profile.ProfileScheduleFragment
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

/** Joining a live stream: the stream address opens with a nonce the content-management API issued for the member. */
class LiveStreamNonceTest : DeviceTest() {

    @Test
    fun `joining her live-streamed class in progress from the Profile schedule opens the stream with an issued nonce`() {
        // Half past seven on the device: the 7:00 Vinyasa Flow she booked today is streaming.
        val offset = Math.floorMod(7 - ZonedDateTime.now(ZoneOffset.UTC).hour + 12, 24) - 12
        // The offset sets the local hour to 7 and always falls between -12 and 11, so it is a
        // valid zone offset: with UTC hour 15, 7-15+12 = 4, floorMod gives 4, minus 12 is -8, and
        // 15-8 = 7; with UTC hour 20, -1 wraps to 23, minus 12 is 11, and 20+11 = 31, which is 7
        // the next day.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)))
        backend.setClassLivestream(501, "http://localhost:8000/live/vinyasa")
        // book answers whether the backend accepted the booking, so a refused booking stops the
        // test here instead of later, at a missing join button.
        assertTrue(backend.book(5010, "100042"))
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val profile = Device.openTab(Device.launch(Device.nextActivity()!!) as AppCompatActivity, R.id.profile_nav)!!
        profile.requireView().findViewById<ViewPager2>(R.id.pager).currentItem = 0
        var join: View? = null
        // The row only counts once it is shown, its visible text names the class, and its
        // secondary action is itself shown. A row that is still loading, or a class with no join
        // action, keeps the wait going until it times out.
        assertTrue(Device.waitFor {
            val page = profile.childFragmentManager.fragments.filterIsInstance<ProfileScheduleFragment>().firstOrNull()
            join = page?.view?.findViewById<RecyclerView>(R.id.list)?.children
                ?.firstOrNull { it.isShown && "Vinyasa Flow" in Device.visibleText(it) }
                ?.findViewById<View>(R.id.secondary_action)?.takeIf { it.isShown }
            join != null
        })

        join!!.performClick()

        var opened: Intent? = null
        // Other activities started meanwhile are passed over; only the first ACTION_VIEW intent is
        // kept as the stream launch.
        assertTrue(Device.waitFor { opened = Device.nextStartedActivity()?.takeIf { it.action == Intent.ACTION_VIEW }; opened != null })
        val uri = opened!!.data!!
        assertEquals("/live/vinyasa", uri.path)
        // The nonce must be one of those the backend recorded for this member's email, so a nonce
        // that is made up, reused from another member, or missing fails the test.
        assertTrue(uri.getQueryParameter("nonce") in backend.videoNonces("maya@yogaroom.example"))
    }
}
