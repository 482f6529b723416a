/*
 * Opens the Wallet page, index 2 of the Profile pager, and checks it against the stub backend's
 * payment data. The valid card and the balance show, and the expired card does not. Deleting a
 * card removes it from the backend, and the Add a card button starts the add-card screen.
 */
package com.weldaza.fma.feature.profile

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.views.AddPaymentCardActivity
import androidx.viewpager2.widget.ViewPager2
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest

/** The Profile tab's Wallet page: the member's cards on file and account balance, deleting a card, adding one. */
class ProfileWalletFragmentTest : DeviceTest() {

    /** The seeded member signs in, starts the app and opens the Profile tab's page [ProfileWalletFragment]. */
    private fun openWallet(): ProfileWalletFragment {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val profile = Device.openTab(Device.launch(Device.nextActivity()!!) as AppCompatActivity, R.id.profile_nav)!!
        profile.requireView().findViewById<ViewPager2>(R.id.pager).currentItem = 2
        var page: ProfileWalletFragment? = null
        assertTrue(Device.waitFor {
            page = profile.childFragmentManager.fragments.filterIsInstance<ProfileWalletFragment>().firstOrNull()
            page?.isResumed == true
        })
        return page!!
    }

    /**
     * Reads the visible text of the list only, so the page's other views do not count.
     */
    private fun ProfileWalletFragment.rows(): List<String> = Device.visibleText(requireView().findViewById<RecyclerView>(R.id.list))

    @Test
    fun `the wallet lists the card on file and the account balance, not the expired card`() {
        val wallet = openWallet()

        // The first argument prints the rows if the wait times out. The $ is escaped so the
        // literal reads $25.50.
        assertTrue(wallet.rows().toString(), Device.waitFor { wallet.rows().contains("1881") && wallet.rows().contains("\$25.50") })
        assertTrue(wallet.rows().containsAll(listOf("Visa", "Expires 11/2031", "Yoga Room Downtown")))
        // The expired card on file is left off the list.
        assertFalse(wallet.rows().contains("0005"))
    }

    @Test
    fun `deleting a card takes it off the member's payment methods, and Add a card opens the add-card screen`() {
        val wallet = openWallet()
        assertTrue(Device.waitFor { wallet.rows().contains("1881") })

        // Clicks the first trash can in the list, which belongs to the only shown card, then
        // confirms with OK.
        wallet.requireView().findViewById<RecyclerView>(R.id.list).findViewById<android.view.View>(R.id.trash_can_image).performClick()
        Device.clickButton(Device.showingDialog()!!, "OK")
        assertTrue(Device.waitFor { !wallet.rows().contains("1881") })
        // Only the expired card remains among the backend's methods, so the delete reached the
        // server and not just the list.
        assertEquals(listOf("0005"), backend.paymentMethods("maya@yogaroom.example").map { it.get("cardLastFour").asString })

        wallet.requireView().findViewById<android.widget.Button>(R.id.explore_button).performClick()
        // nextStartedActivity reports the started intent; the add-card screen itself is not
        // launched.
        assertEquals(AddPaymentCardActivity::class.java.name, Device.nextStartedActivity()?.component?.className)
    }
}
