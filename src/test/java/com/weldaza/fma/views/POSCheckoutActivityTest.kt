/*
 * Drives the point-of-sale checkout screen against the test backend, for a single service and for
 * an autopay package. Each test signs in, launches the app's first screen, opens checkout through
 * an intent factory and waits for the total. Promo codes and gift cards are typed into dialogs
 * whose fields are found by walking the dialog's view tree with views. Payment methods are picked
 * on a separate selection screen, and its result is handed back to checkout by hand. The backend
 * declines payments until a test turns approval on, so checkout ends in a failure dialog with no
 * purchase recorded.
 */
package com.weldaza.fma.views

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.config.ApiUrls
import com.android.volley.Request
import com.galrelor.android.api.sales.model.payments.PaymentMethod
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem
import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage
import com.galrelor.connect.utils.ApiEndpoints
import com.galrelor.data.services.network.TokenRequestManager
import com.google.gson.Gson
import com.weldaza.yogaroom.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.host.Device
import stubs.host.DeviceTest

/** The checkout screen for a service: its cart, a promo code, and paying with the member's card, which is declined. */
class POSCheckoutActivityTest : DeviceTest() {

    /**
     * A catalog item parsed from JSON with a sale price of 22.00, so every service test starts
     * from a total of $22.00.
     */
    private val dropIn = Gson().fromJson("""{"id":2001,"name":"Drop-in Class","salePrice":22.00}""", CatalogItem::class.java)

    /**
     * Flattens a view tree depth first, each parent before its children; a view that is not a
     * ViewGroup yields a one-element list, so "first" below means first in this order.
     */
    private fun views(view: android.view.View): List<android.view.View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Joins the screen's strings with newlines, so a check can match a substring such as "Total
     * $22.00" inside a longer line.
     */
    private fun text(activity: Activity) = Device.screenText(activity).joinToString("\n")

    @Test
    fun `the checkout shows the service and its total, takes the promo code, and shows the declined payment`() {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        Device.launch(Device.nextActivity()!!) as AppCompatActivity
        // Maya's card on file at the studio, stored as the add-card screen stores it
        var stored: PaymentMethod? = null
        // Stores a card for the studio with the same POST and body fields the add-card screen
        // sends; the error callback throws an AssertionError instead of setting stored.
        TokenRequestManager.getInstance().enqueueRequestWithBody(Request.Method.POST, ApiUrls.getCreditCardUrl(-99),
            PaymentMethod::class.java, ApiEndpoints.defaultHeaders(),
            mapOf("CardNumber" to "4242424242424242", "CardHolder" to "Maya Lindqvist", "ExpirationMonth" to "09",
                "ExpirationYear" to "2029", "CVV" to "123"), { stored = it }, { throw AssertionError(it) })
        // The request is asynchronous, so the test waits until the success callback has set
        // stored, which puts the card on file before checkout lists payment methods.
        assertTrue(Device.waitFor { stored != null })

        val screen = Device.launch(POSCheckoutActivity.createServiceIntent(application, dropIn, null, null, null))
        // The screen text is passed as the failure message, so a timeout reports what the screen
        // did show.
        assertTrue(text(screen), Device.waitFor { text(screen).contains("Total \$22.00") })
        assertTrue(text(screen).contains("Drop-in Class"))

        screen.findViewById<TextView>(R.id.text_add_promo_code).performClick()
        assertTrue(Device.waitFor { Device.showingDialog() != null })
        val promo = Device.showingDialog()!!
        // The code goes into the dialog's first text field, and the button is matched by the label
        // Redeem, ignoring case.
        views(promo.window!!.decorView).filterIsInstance<EditText>().first().setText("NAMASTE5")
        views(promo.window!!.decorView).filterIsInstance<TextView>().first { it.text.toString().equals("Redeem", true) }.performClick()
        // The code takes 5.00 off, so 22.00 becomes 17.00.
        assertTrue(text(screen), Device.waitFor { text(screen).contains("Total \$17.00") })

        screen.findViewById<TextView>(R.id.text_new_payment_method).performClick()
        // Robolectric records an activity started for a result without opening it, so the test
        // launches the selection screen from that intent itself.
        val select = Device.launch(shadowOf(screen).nextStartedActivityForResult.intent)
        assertTrue(Device.waitFor { text(select).contains("Card ending in 4242") })
        views(select.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Card ending in 4242" }.performClick()
        assertTrue(Device.waitFor { select.isFinishing })
        // The selection screen's result is delivered back to checkout by hand; the first intent
        // must match the one checkout started, so Robolectric can find the request it answers.
        shadowOf(screen).receiveResult(Intent(application, POSSelectPaymentsActivity::class.java), Activity.RESULT_OK,
            shadowOf(select).resultIntent)
        assertTrue(text(screen), Device.waitFor { text(screen).contains("Card ending in 4242") })

        screen.findViewById<android.view.View>(R.id.button_checkout).performClick()
        assertTrue(Device.waitFor {
            // Every dialog shown so far is searched, not just the latest one, for one still
            // showing the failure text.
            org.robolectric.shadows.ShadowDialog.getShownDialogs().any { it.isShowing && Device.dialogText(it).contains("Checkout failed") }
        })
        // A declined payment leaves the backend with no purchase.
        assertTrue(backend.purchases().isEmpty())
    }

    @Test
    fun `an autopay contract paid with the saved card is declined, then recorded once payments are approved`() {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        Device.launch(Device.nextActivity()!!)
        // The JSON carries no price; the $125.00 total awaited below is not set here.
        val autopay = Gson().fromJson("""{"name":"Unlimited autopay","contractTemplate":{}}""", CatalogPackage::class.java)
        val screen = Device.launch(POSCheckoutActivity.createPackageIntent(application, autopay, null, null, null))
        assertTrue(text(screen), Device.waitFor { text(screen).contains("Total \$125.00") })

        screen.findViewById<TextView>(R.id.text_new_payment_method).performClick()
        val select = Device.launch(shadowOf(screen).nextStartedActivityForResult.intent)
        // The card ending in 1881 is not stored by this test, so it must already be on the
        // member's account for the selection screen to list it.
        views(select.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Card ending in 1881" }.performClick()
        shadowOf(screen).receiveResult(Intent(application, POSSelectPaymentsActivity::class.java), Activity.RESULT_OK,
            shadowOf(select).resultIntent)
        assertTrue(text(screen), Device.waitFor { text(screen).contains("Card ending in 1881") })

        screen.findViewById<android.view.View>(R.id.button_checkout).performClick()
        assertTrue(Device.waitFor { Device.showingDialog()?.let { Device.dialogText(it).contains("Checkout failed") } == true })
        assertTrue(backend.purchases().isEmpty())
        // Approval is turned on only after the decline has been seen, so the same cart goes
        // through on the second tap.
        backend.setPaymentsApproved(true)
        Device.showingDialog()!!.dismiss()
        screen.findViewById<android.view.View>(R.id.button_checkout).performClick()
        // singleOrNull stays null if two purchases were recorded, so the wait also fails on a
        // duplicate.
        assertTrue(Device.waitFor { backend.purchases().singleOrNull()?.toString()?.contains("Unlimited autopay") == true })
    }

    @Test
    fun `a gift card pays part of the total`() {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        Device.launch(Device.nextActivity()!!)
        val screen = Device.launch(POSCheckoutActivity.createServiceIntent(application, dropIn, null, null, null))
        assertTrue(Device.waitFor { text(screen).contains("Total \$22.00") })

        screen.findViewById<TextView>(R.id.text_add_gc).performClick()
        assertTrue(Device.waitFor { Device.showingDialog() != null })
        val giftCard = Device.showingDialog()!!
        // The gift card number goes into the dialog's first text field, and the button is matched
        // by the label Redeem, ignoring case.
        views(giftCard.window!!.decorView).filterIsInstance<EditText>().first().setText("6001000")
        views(giftCard.window!!.decorView).filterIsInstance<TextView>().first { it.text.toString().equals("Redeem", true) }.performClick()

        // The gift card covers 10.00 of the 22.00, leaving 12.00, and the deduction appears as its
        // own line.
        assertTrue(text(screen), Device.waitFor { text(screen).contains("Total \$12.00") })
        assertTrue(text(screen).contains("Gift cards -\$10.00"))
    }
}
