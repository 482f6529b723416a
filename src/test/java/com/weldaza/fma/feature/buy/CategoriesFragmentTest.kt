/*
 * Drives the Buy tab through the app's UI. openBuy signs in, starts the app and returns the
 * CategoriesFragment, and categoriesWith waits for a given name before reading the list's visible
 * text. One test checks the listed categories and that tapping one starts BuyActivity carrying
 * that ServiceCategory. The other writes a studio setting to the backend before opening the tab
 * and checks what it leaves out.
 */
package com.weldaza.fma.feature.buy

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

/** The Buy tab from the start: the categories the studio sells, each opening its services. */
class CategoriesFragmentTest : DeviceTest() {

    /** The seeded member signs in, starts the app and opens the Buy tab. */
    private fun openBuy(): CategoriesFragment {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        // The intent that Device.start() queued is launched and cast so that the tab can be opened
        // on it.
        val activity = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        return Device.openTab(activity, R.id.buy_nav) as CategoriesFragment
    }

    /** The names of the categories the tab lists, once it lists [name]. */
    private fun CategoriesFragment.categoriesWith(name: String): List<String> {
        // The waitFor result is not asserted: if name never shows, whatever is visible is returned
        // and the caller's assertion fails instead.
        Device.waitFor { Device.visibleText(categoryList()).contains(name) }
        return Device.visibleText(categoryList())
    }

    private fun CategoriesFragment.categoryList(): RecyclerView = requireView().findViewById<RecyclerView>(R.id.categoryList)!!

    @Test
    fun `the Buy tab lists the categories sold online and the autopay contracts, and a category opens its services`() {
        val buy = openBuy()

        // Waiting for the last expected name before reading makes the exact-order comparison run
        // against a fully bound list.
        assertEquals(listOf("Class packs", "Memberships", "Autopay contracts"), buy.categoriesWith("Autopay contracts"))

        // Picks the row whose only visible text is "Class packs"; first throws if no bound row
        // matches.
        buy.categoryList().children.first { Device.visibleText(it) == listOf("Class packs") }.performClick()
        val services = Device.nextActivity()!!
        // The click shows up as the next started intent rather than as a launched screen, so the
        // target class and the category extra are both read from that intent.
        assertEquals(BuyActivity::class.java.name, services.component?.className)
        assertEquals(
            ServiceCategory(11, "Class packs", "CLASS", true),
            services.getSerializableExtra("POSServicesFragment.ARG_CATEGORY")
        )
    }

    @Test
    fun `the studio's category filter leaves out the categories it does not name`() {
        // The filter names only category 12 for studio 1001, and it is set before openBuy so that
        // the first load already applies it.
        backend.setGymSetting("1001", "service_categories_ids_filter", "12")
        val buy = openBuy()

        val categories = buy.categoriesWith("Memberships")
        assertTrue(categories.containsAll(listOf("Memberships", "Autopay contracts")))
        assertFalse(categories.contains("Class packs"))
        // The loggedOutState view must not be visible for the signed-in member.
        assertTrue(buy.requireView().findViewById<View>(R.id.loggedOutState).visibility != View.VISIBLE)
    }
}
