/*
 * Fills in the add-card screen and saves it. It then checks the backend's payment methods, the
 * result returned to the caller, and the Wallet page of Profile. The first test starts from the
 * signed-in home activity, which it reuses later to open Profile. The second test submits inputs
 * that break one rule each and checks that the error shows and nothing is saved. Stored cards are
 * read back from the backend as JSON objects.
 */
package com.weldaza.fma.views

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.weldaza.yogaroom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.host.Device
import stubs.host.DeviceTest

/** Adding a card from the add-card screen, as the checkout and the wallet open it. */
class AddPaymentCardActivityTest : DeviceTest() {

    @Test
    fun `a card added on the screen is among the member's payment methods, masked to its last four digits, and in the Wallet`() {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val home = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        val screen = Device.launch(AddPaymentCardActivity.createIntent(application, null, false))
        // The number is typed with spaces, so the saved last four digits show that the spaces are
        // dropped.
        screen.findViewById<EditText>(R.id.edit_card_number).setText("4111 1111 1113 1234")
        screen.findViewById<EditText>(R.id.edit_card_holder).setText("Maya Lindqvist")
        screen.findViewById<EditText>(R.id.edit_card_expiration).setText("09/30")
        screen.findViewById<EditText>(R.id.edit_card_cvv).setText("123")
        screen.findViewById<EditText>(R.id.edit_card_postal_code).setText("M5H 2N2")
        screen.findViewById<android.view.View>(R.id.button_save_card).performClick()

        // The screen finishes only once the save is done, so the checks below wait on that.
        assertTrue(Device.waitFor { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val cards = backend.paymentMethods("maya@yogaroom.example")
        assertEquals("1234", cards.last().get("cardLastFour").asString)
        // No stored card may hold the full number or a value ending in the CVV followed by a
        // closing quote, which is how a stored "123" string would look in the JSON.
        assertTrue(cards.none { it.toString().contains("4111111111131234") || it.toString().contains("123\"") })
        // The caller gets the new card in ADD_CARD_EXTRA, holding its last four digits.
        assertTrue(shadowOf(screen).resultIntent.getStringExtra("ADD_CARD_EXTRA")!!.contains("1234"))

        val profile = Device.openTab(home, R.id.profile_nav)!!
        // Page 2 of the Profile pager holds the Wallet.
        profile.requireView().findViewById<ViewPager2>(R.id.pager).currentItem = 2
        // The Wallet shows the two-digit expiry year written with four digits.
        assertTrue(Device.waitFor { Device.visibleText(profile.view).containsAll(listOf("1234", "Expires 09/2030")) })
    }

    @Test
    fun `a number failing the Luhn check and a past expiry are refused`() {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        Device.launch(Device.nextActivity()!!)
        val screen = Device.launch(AddPaymentCardActivity.createIntent(application, null, false))
        screen.findViewById<EditText>(R.id.edit_card_cvv).setText("123")
        // Each pair breaks one rule. The first number differs from a Luhn-valid number only in its
        // check digit and has a future expiry. The second is Luhn-valid but expired.
        for ((number, expiry) in listOf("4111 1111 1111 1112" to "09/30", "4111 1111 1111 1111" to "03/21")) {
            screen.findViewById<EditText>(R.id.edit_card_number).setText(number)
            screen.findViewById<EditText>(R.id.edit_card_expiration).setText(expiry)
            screen.findViewById<View>(R.id.button_save_card).performClick()
            // A fixed wait is used because a refused save never finishes the screen, so there is
            // nothing to wait for.
            Device.idle(1000)
            assertTrue(Device.screenText(screen).contains("Check the card number, expiration and CVV."))
        }
        // Only the seeded cards' last fours remain, in order, so neither refused attempt stored a
        // card.
        assertEquals(listOf("1881", "0005"), backend.paymentMethods("maya@yogaroom.example").map { it.get("cardLastFour").asString })
    }
}
