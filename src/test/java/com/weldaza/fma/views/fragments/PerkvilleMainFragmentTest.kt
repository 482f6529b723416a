/*
 * Tests the points and perks screens through the app's UI. openPerkville opens them from the More
 * tab and sets host. screen waits until a given fragment is the resumed primary fragment under
 * host. listed and tapRow read and tap a fragment's list rows. dialogShowing finds a shown dialog
 * by its text, and balance reads the member's points from the backend state. Each test calls
 * openPerkville first, because screen needs host.
 */
package com.weldaza.fma.views.fragments

import android.app.Dialog
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import stubs.host.Device
import stubs.host.DeviceTest

/** Perkville from the More tab: the member's points, the studio's perks, redeeming one for a voucher. */
class PerkvilleMainFragmentTest : DeviceTest() {

    /**
     * Any use before openPerkville throws UninitializedPropertyAccessException.
     */
    private lateinit var host: NavHostFragment

    /** The seeded member signs in, starts the app and opens Perkville from the More tab, once it shows her balance. */
    private fun openPerkville(): PerkvilleMainFragment {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val activity = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        val tab = Device.openTab(activity, R.id.more_nav)!!
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        tab.findNavController().navigate(R.id.action_moreFragment_to_perkvilleMainFragment)
        val main = screen<PerkvilleMainFragment>()
        // The points text is empty until the balance loads, so a non-empty text means the screen
        // is ready.
        assertTrue(Device.waitFor { main.requireView().findViewById<TextView>(R.id.pkv_points).text.isNotEmpty() })
        return main
    }

    private inline fun <reified T : Fragment> screen(): T {
        var shown: T? = null
        // Only a resumed primary fragment counts, so a fragment still in transition is never
        // returned; `shown!!` fails the test if the wait ends without one.
        Device.waitFor { (host.childFragmentManager.primaryNavigationFragment as? T)?.takeIf { it.isResumed }?.also { shown = it } != null }
        return shown!!
    }

    private fun Fragment.listed(text: String): List<String> {
        val list = requireView().findViewById<RecyclerView>(android.R.id.list)
        // Waits for the given text to appear, then returns the list's visible text in order, so
        // callers can compare whole lists.
        Device.waitFor { Device.visibleText(list).contains(text) }
        return Device.visibleText(list)
    }

    /**
     * first throws NoSuchElementException when no row shows the text.
     */
    private fun Fragment.tapRow(text: String) = requireView().findViewById<RecyclerView>(android.R.id.list).children
        .first { Device.visibleText(it).contains(text) }.performClick()

    private fun dialogShowing(text: String, other: Dialog? = null): Dialog? {
        var found: Dialog? = null
        Device.waitFor {
            // Takes the latest matching dialog that is still showing; `other` excludes an earlier
            // dialog that carries the same text.
            ShadowDialog.getShownDialogs().lastOrNull { it !== other && it.isShowing && text in Device.dialogText(it) }
                ?.also { found = it } != null
        }
        return found
    }

    /**
     * Reads the seeded member's points account from the backend's state.
     */
    private fun balance() = backend.state.getAsJsonObject("perkville_accounts").getAsJsonObject("100042").get("balance").asInt

    @Test
    fun `the main page shows the member's balance and the perks page lists the active perks`() {
        val main = openPerkville()
        val view = main.requireView()
        assertEquals("450", view.findViewById<TextView>(R.id.pkv_points).text.toString())
        assertEquals("Maya Lindqvist", view.findViewById<TextView>(R.id.pkv_name).text.toString())
        assertEquals("You have enough points to redeem a perk!", view.findViewById<TextView>(R.id.pkv_available_perk).text.toString())

        view.findViewById<Button>(R.id.earning).performClick()
        val perks = screen<PerkvillePerksFragment>().listed("Refer a friend")
        assertEquals(
            listOf("REWARDS", "Free drop-in class", "-300 pts", "Yoga Room mat", "-1200 pts",
                "WAYS TO EARN", "Refer a friend", "+200 pts", "Check in to a class", "+50 pts"),
            perks
        )
    }

    @Test
    fun `redeeming a perk through the confirmation lowers the balance and its voucher is on the vouchers page`() {
        openPerkville().requireView().findViewById<Button>(R.id.redeem).performClick()
        screen<PerkvilleRedeemFragment>().apply { listed("Free drop-in class") }.tapRow("Free drop-in class")

        val confirmation = dialogShowing("Redeem your points for this perk?")
        assertNotNull(confirmation)
        // The seeded balance of 450, less the perk's 300, leaves 150 pts shown on the
        // confirmation.
        assertTrue(Device.dialogText(confirmation!!).containsAll(listOf("Free drop-in class", "-300 pts", "150 pts")))
        assertTrue(Device.clickButton(confirmation, "Confirm"))

        val created = dialogShowing("Your voucher was created. You can find it under My vouchers.")
        assertNotNull(created)
        // The redemption has already lowered the stored balance by the time the voucher dialog
        // shows: 450 − 300 = 150.
        assertEquals(150, balance())
        assertTrue(Device.clickButton(created!!, "OK"))

        val vouchers = screen<PerkvilleVouchersFragment>().listed("PKV-4412")
        assertTrue(vouchers.containsAll(listOf("PKV-4411", "PKV-4412", "Yoga Room Downtown")))
    }

    @Test
    fun `the redeem confirmation, restored with its screen after a rotation, still redeems the perk`() {
        openPerkville().requireView().findViewById<Button>(R.id.redeem).performClick()
        screen<PerkvilleRedeemFragment>().apply { listed("Free drop-in class") }.tapRow("Free drop-in class")
        val confirmation = dialogShowing("Redeem your points for this perk?")

        Device.recreate(host.requireActivity())
        // After the rotation, `other` skips the dialog from before it, so only the restored
        // confirmation is clicked.
        val restored = dialogShowing("Redeem your points for this perk?", other = confirmation)
        assertTrue(Device.clickButton(restored!!, "Confirm"))

        // Waits because the redemption runs after the click returns.
        assertTrue(Device.waitFor { balance() == 150 })
    }

    @Test
    fun `redeeming more points than the balance shows the refusal and leaves the balance`() {
        openPerkville().requireView().findViewById<Button>(R.id.redeem).performClick()
        screen<PerkvilleRedeemFragment>().apply { listed("Yoga Room mat") }.tapRow("Yoga Room mat")

        val confirmation = dialogShowing("You don't have enough points to redeem this perk.")
        // The mat costs 1200 pts, so the confirmation shows the balance it would leave: 450 − 1200
        // = −750.
        assertTrue(Device.dialogText(confirmation!!).contains("-750 pts"))
        assertTrue(Device.clickButton(confirmation, "Confirm"))

        // The refusal carries the same message as the confirmation, so the confirmation is
        // excluded to find the new dialog.
        val refusal = dialogShowing("You don't have enough points to redeem this perk.", other = confirmation)
        assertTrue(Device.dialogText(refusal!!).containsAll(listOf("Error", "You don't have enough points to redeem this perk.")))
        // A refused redemption leaves the balance at its seeded 450.
        assertEquals(450, balance())
    }
}
