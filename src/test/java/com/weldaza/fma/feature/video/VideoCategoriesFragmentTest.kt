/*
 * Drives the Video tab's catalog for a signed-in member whose brand has videos turned on. It reads
 * the list's visible text to check the order of the new videos, the ready videos of each category,
 * and the View all screen of a category. The openVideo helper must run first, since it sets the
 * brand setting and fills in activity. Then row scrolls the catalog so that later category rows
 * are bound. The last test turns the setting off and rebuilds the tab to check the not-available
 * state.
 */
package com.weldaza.fma.feature.video

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

/** The Video tab from the start: the studio's new videos and categories, a category's videos, the tab turned off. */
class VideoCategoriesFragmentTest : DeviceTest() {

    /**
     * Set by openVideo; the View all test reads the whole screen from it, because the category's
     * videos replace the catalog list.
     */
    private lateinit var activity: AppCompatActivity

    /** The seeded member signs in to a brand whose videos follow the selected studio, starts the app and opens Video. */
    private fun openVideo(): VideoCategoriesFragment {
        // Brand "1" gets video_enabled before the app starts, so the first load already shows the
        // tab's content.
        backend.setGlobalSetting("1", "video_enabled", true)
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        activity = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        return Device.openTab(activity, R.id.video_nav) as VideoCategoriesFragment
    }

    private fun VideoCategoriesFragment.categoryList(): RecyclerView = requireView().findViewById(R.id.categoryList)!!

    /** Scrolls the catalog to its last row and answers the row that names [category], once shown. */
    private fun VideoCategoriesFragment.row(category: String): View {
        val list = categoryList()
        // At least three items must be bound before scrolling, or scrolling to the last index
        // could land on a list that is still filling.
        Device.waitFor { list.adapter!!.itemCount >= 3 }
        // A RecyclerView only has child views for rows on screen, so a category near the end has
        // no view to find until the list is scrolled there.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Device.waitFor { Device.visibleText(list).contains(category) }
        // first throws if no bound row names the category, for example when the wait above timed
        // out.
        return list.children.first { Device.visibleText(it).contains(category) }
    }

    @Test
    fun `the Video tab lists the studio's new videos, latest first, and its categories with their ready videos`() {
        val video = openVideo()

        // The Vinyasa Flow category showing marks the catalog as loaded, before its text is read
        // in one pass.
        assertTrue(Device.waitFor { Device.visibleText(video.categoryList()).contains("Vinyasa Flow") })
        val text = Device.visibleText(video.categoryList())
        assertEquals("New videos", text.first())
        // Filtering keeps only the two titles in their on-screen order, so the list equals
        // [Evening Unwind, Sun Salutations] only if the later-published one comes first.
        assertEquals(listOf("Evening Unwind", "Sun Salutations"), text.filter { it == "Evening Unwind" || it == "Sun Salutations" }.take(2))
        // A duration, a teacher-and-category line and a View all link must all be on screen.
        assertTrue(text.containsAll(listOf("30:00", "Mia Chen • Restorative", "View all")))

        val restorative = Device.visibleText(video.row("Restorative"))
        // The filter drops everything else in the row, so this passes only if the category's title
        // comes before its View all link.
        assertEquals(listOf("Restorative", "View all"), restorative.filter { it == "Restorative" || it == "View all" })
        assertTrue("a video not ready is not listed", "Draft: Bolster Basics" !in Device.visibleText(video.categoryList()))
    }

    @Test
    fun `View all of a category lists the category's videos, latest first`() {
        val video = openVideo()
        assertTrue(Device.waitFor { Device.visibleText(video.categoryList()).contains("Vinyasa Flow") })

        video.row("Restorative").findViewById<View>(R.id.viewAll).performClick()
        // The wait needs both conditions: a Restorative video appears, and a Vinyasa Flow video is
        // gone. That shows the category screen has replaced the whole catalog.
        assertTrue(Device.waitFor { Device.screenText(activity).let { "Yin for Hips" in it && "Morning Flow" !in it } })
        val screen = Device.screenText(activity)
        // Of the three titles, only the two Restorative ones may show, latest first; Morning Flow
        // belongs to another category.
        assertEquals(listOf("Evening Unwind", "Yin for Hips"), screen.filter { it in listOf("Evening Unwind", "Yin for Hips", "Morning Flow") })
        assertTrue(Device.screenText(activity).contains("Restorative"))
    }

    @Test
    fun `once the brand turns videos off, the tab shows that videos are not available`() {
        val video = openVideo()
        assertTrue(Device.waitFor { Device.visibleText(video.categoryList()).contains("Vinyasa Flow") })

        // Restarting the app makes it fetch the changed setting again; the tab is then left and
        // reopened so it is built anew with videos off.
        backend.setGlobalSetting("1", "video_enabled", false)
        Device.start()
        Device.nextActivity()
        Device.openTab(activity, R.id.book_nav)
        val reopened = Device.openTab(activity, R.id.video_nav) as VideoCategoriesFragment
        assertTrue(Device.waitFor { Device.visibleText(reopened.requireView()).contains("Videos are not available") })
        // The catalog's content must be gone, not just covered by the message.
        assertTrue("Vinyasa Flow" !in Device.visibleText(reopened.requireView()))
    }
}
