/*
 * Covers the studio switcher opened from Home's header. A third gym is cloned from 1002 into the
 * backend state, and the member signs in and picks Downtown. The switcher is then expected to list
 * only the two other studios. Starring one of them puts it first the next time the switcher opens.
 * Tapping a row changes both Home's header and the gym id in the session.
 */
package com.weldaza.fma.feature.location

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.home.presentation.HomeFragment
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.session.SessionStore
import com.weldaza.fma.views.widgets.SmartSpinner
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

class QuickPickerDialogFragmentTest : DeviceTest() {

    /** The member picks Downtown of the brand's three studios at the start, and reaches the tabs. */
    private fun startAtDowntown(): AppCompatActivity {
        val gyms = backend.state.getAsJsonObject("gyms")
        // The copy is deep, so changing its site fields leaves gym 1002 untouched. Only the gym
        // id, location id and name differ from 1002.
        gyms.add("1003", gyms.getAsJsonObject("1002").deepCopy().apply {
            getAsJsonObject("site").addProperty("gym_id", 1003)
            getAsJsonObject("site").addProperty("location_id", 3)
            getAsJsonObject("site").addProperty("name", "Yoga Room Riverside")
        })
        // Listing all three gyms for the owner is what makes the picker offer the four entries
        // waited for below.
        backend.setOwnerGyms("1", 1001, 1002, 1003)
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val picker = Device.launch(Device.nextActivity()!!)
        val studios = picker.findViewById<SmartSpinner>(R.id.studio)
        assertTrue(Device.waitFor { studios.selectionItems?.size == 4 })
        // Downtown is found by its text, so the test does not depend on where it sits in the
        // spinner.
        studios.setSelection(studios.selectionItems.indexOfFirst { it.toString().contains("Downtown") })
        Device.idle()
        picker.findViewById<Button>(R.id.saveLocation).performClick()
        val tabs = Device.nextActivity()!!
        assertEquals(BottomNavigationActivity::class.java.name, tabs.component?.className)
        return Device.launch(tabs) as AppCompatActivity
    }

    /** Opens the switcher from Home's header, once it lists the other studios. */
    private fun open(home: HomeFragment): RecyclerView {
        home.requireView().findViewById<View>(R.id.menu_button).performClick()
        var list: RecyclerView? = null
        // Both the adapter count and the laid-out child count must be 2. titles() reads child
        // views, so it would miss rows that are not yet laid out.
        assertTrue(Device.waitFor {
            val dialog = home.parentFragmentManager.fragments.filterIsInstance<QuickPickerDialogFragment>().firstOrNull()
            list = dialog?.dialog?.findViewById(R.id.list)
            (list?.adapter?.itemCount ?: 0) == 2 && list!!.childCount == 2
        })
        return list!!
    }

    /**
     * Child views are read in layout order, so the first title is the topmost row on screen.
     */
    private fun RecyclerView.titles() = (0 until childCount).map {
        getChildAt(it).findViewById<TextView>(R.id.pickerTitle).text.toString()
    }

    @Test
    fun `Home's switcher lists the other studios, a starred one comes first, and choosing one makes the tabs show it`() {
        val home = Device.openTab(startAtDowntown(), R.id.home_nav) as HomeFragment
        val header = home.requireView().findViewById<TextView>(R.id.title_text)
        assertTrue(Device.waitFor { header.text.contains("Yoga Room Downtown") })

        val first = open(home)
        assertEquals(setOf("Yoga Room Riverside", "Yoga Room Uptown"), first.titles().toSet())
        val uptown = first.titles().indexOf("Yoga Room Uptown")
        first.getChildAt(uptown).findViewById<CheckBox>(R.id.pickerStar).performClick()
        // The pause gives the star's effect time to settle before the dialog is dismissed. The
        // ordering check after reopening depends on it.
        Device.idle(500)
        home.parentFragmentManager.fragments.filterIsInstance<QuickPickerDialogFragment>().single().dismiss()
        Device.idle()

        val again = open(home)
        // Uptown was starred, so it is expected first now. On the first opening the titles were
        // compared only as a set.
        assertEquals("Yoga Room Uptown", again.titles().first())
        again.getChildAt(again.titles().indexOf("Yoga Room Riverside")).performClick()

        assertTrue(Device.waitFor { header.text.contains("Yoga Room Riverside") })
        // Riverside is the cloned gym, hence 1003.
        assertEquals("1003", SessionStore.getInstance(application).gymId)
    }
}
