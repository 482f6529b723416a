/*
 * Opens a video's detail screen, either through the Video tab's category list or through Home's
 * new videos, then checks the title, description, playback and share. The startSignedIn helper
 * must run first, because it fills in activity. Then openMorningFlow walks from the Video tab,
 * through a category's View all, to one video. Playback shows up as backend play events of the
 * form "play@<seconds>". The resume and share tests seek the ExoPlayer that Koin resolves, then
 * act on the screen.
 */
package com.weldaza.fma.feature.video

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import stubs.host.Device
import stubs.host.DeviceTest
import stubs.host.ShadowRealTimeAudioTrack
import org.robolectric.annotation.Config

/** A video's detail and its player: from the Video tab and from Home, playing, and resuming where it was left. */
@Config(shadows = [ShadowRealTimeAudioTrack::class])
class VideoDetailFragmentTest : DeviceTest() {

    private lateinit var activity: AppCompatActivity

    private fun startSignedIn() {
        backend.setGlobalSetting("1", "video_enabled", true)
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        activity = Device.launch(Device.nextActivity()!!) as AppCompatActivity
    }

    /** The first view showing [text] on [activity]'s screen, once shown. */
    private fun AppCompatActivity.viewWithText(text: String): View {
        // The wait only proves the text is somewhere on screen; the search below then finds the
        // view that shows it.
        assertTrue(Device.waitFor { text in Device.screenText(this) })
        // The search is depth first in child order. A match needs a TextView whose whole text
        // equals the target and that is shown. Any other ViewGroup is searched child by child, and
        // the first match wins.
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The !! fails when the text on screen is only part of a longer TextView's text or is not
        // in a shown TextView.
        return find(window.decorView)!!
    }

    /** Opens the Video tab, the Vinyasa Flow category and its video Morning Flow (vid-101, media short.mp4). */
    private fun openMorningFlow() {
        Device.openTab(activity, R.id.video_nav)
        var row = activity.viewWithText("Vinyasa Flow")
        // Walks up from the category title to the first ancestor that contains a viewAll view.
        // That ancestor is the title's own row, so the click below hits that category's link and
        // not another's.
        while (row.findViewById<View>(R.id.viewAll) == null) row = row.parent as View
        row.findViewById<View>(R.id.viewAll).performClick()
        // A second video of the category showing marks the category screen as loaded.
        assertTrue(Device.waitFor { "Power Vinyasa" in Device.screenText(activity) })
        var item = activity.viewWithText("Morning Flow")
        // The title itself is not clickable, so the walk climbs to the nearest clickable ancestor,
        // the list item. It throws if it reaches a parent that is not a View before finding one.
        while (!item.isClickable) item = item.parent as View
        item.performClick()
        assertTrue(Device.waitFor { activity.findViewById<View>(R.id.videoThumbnailContainer) != null })
        // The teacher-and-category line is loaded apart from the screen itself, so it is waited
        // for on its own.
        assertTrue(Device.waitFor { "Ana Ruiz • Vinyasa Flow" in Device.screenText(activity) })
    }

    private fun play() {
        // Tapping the thumbnail area starts playback; there is no separate play button.
        activity.findViewById<View>(R.id.videoThumbnailContainer).performClick()
    }

    @Test
    fun `a video from a category shows its title and teacher, and playing it records a play event`() {
        startSignedIn()
        openMorningFlow()

        assertEquals("Morning Flow", activity.findViewById<TextView>(R.id.videoTitle).text.toString())
        assertTrue("Morning Flow class." in Device.screenText(activity))

        play()
        // A play from the start is logged as "play@0", the position in whole seconds.
        assertTrue(Device.waitFor { backend.videoPlayEvents("vid-101").contains("play@0") })
        // The player's controls show the video's duration (one minute).
        assertTrue(Device.waitFor { "01:00" in Device.screenText(activity) })
    }

    @Test
    fun `a video left part way resumes from where it was left`() {
        startSignedIn()
        openMorningFlow()
        play()
        assertTrue(Device.waitFor { backend.videoPlayEvents("vid-101").contains("play@0") })
        val player = GlobalContext.get().get<ExoPlayer>()
        // 20_000 ms puts the player at 20 s. The tab switch then leaves the detail screen, so that
        // reopening it offers Resume.
        player.seekTo(20_000)
        Device.openTab(activity, R.id.book_nav)

        openMorningFlow()
        activity.viewWithText("Resume").performClick()
        // Resume must start at 20 s or later: a seek to 20_000 ms logs "play@20", and "play@0"
        // does not pass.
        assertTrue(Device.waitFor { backend.videoPlayEvents("vid-101").any { it.startsWith("play@") && it.substringAfter("@").toInt() >= 20 } })
    }

    @Test
    fun `Share on a watched video opens the share sheet with the video's image`() {
        startSignedIn()
        openMorningFlow()
        play()
        assertTrue(Device.waitFor { backend.videoPlayEvents("vid-101").contains("play@0") })
        // 59_900 ms is 100 ms before the end of the one-minute video, so the video counts as
        // watched before Share is tapped.
        GlobalContext.get().get<ExoPlayer>().seekTo(59_900)

        activity.viewWithText("Share").performClick()
        // The started activity is a chooser; its EXTRA_INTENT holds the actual share intent.
        val share = Device.nextStartedActivity()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", share.type)
        // The image's URI must come from the app's own FileProvider authority, built from the
        // package name.
        assertEquals("${application.packageName}.fileprovider", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    @Test
    fun `Home's new videos open the video tapped on its page`() {
        startSignedIn()
        val home = Device.openTab(activity, R.id.home_nav)!!
        val modules = home.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(Device.waitFor { modules.adapter!!.itemCount > 0 })
        // Home's new videos module sits among the last modules, so the list is scrolled to the end
        // for its items to be bound.
        modules.scrollToPosition(modules.adapter!!.itemCount - 1)
        var item = activity.viewWithText("Evening Unwind")
        while (!item.isClickable) item = item.parent as View
        item.performClick()
        // From Home, the detail opens in a new activity instead of a tab, so that activity is
        // launched and read.
        val details = Device.launch(Device.nextActivity()!!) as AppCompatActivity

        assertTrue(Device.waitFor { "Mia Chen • Restorative" in Device.screenText(details) })
        assertEquals("Evening Unwind", details.findViewById<TextView>(R.id.videoTitle).text.toString())
    }
}
