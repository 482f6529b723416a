/*
 * Walks from the Buy tab into a category's services and on to checkout, using the test backend's
 * catalog. openCategory signs the seeded member in, opens the Buy tab, taps the category row,
 * launches the services screen that the tap started and waits for a named service. choose taps a
 * list row by its text, and opens checks which class an intent targets. The tests cover row
 * contents and reaching checkout, the incomplete-profile block, adding a card when prompted, the
 * contract terms step for autopay, and the options listed for a class passed as an extra.
 */
package com.weldaza.fma.views.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.buy.BuyActivity
import com.weldaza.fma.views.ContractDetailsActivity
import com.weldaza.fma.views.POSCheckoutActivity
import com.weldaza.yogaroom.R
import com.galrelor.domain.ClassTypeObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import stubs.host.Device
import stubs.host.DeviceTest

/** A category's services on the Buy screen, from the Buy tab: their prices, and choosing one on the way to checkout. */
class POSServicesFragmentTest : DeviceTest() {

    /** Maya opens the Buy tab and the category [name]; the Buy screen, once it lists [shown]. */
    private fun openCategory(name: String, shown: String): Activity {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        val home = Device.launch(Device.nextActivity()!!) as AppCompatActivity
        val buy = Device.openTab(home, R.id.buy_nav)!!
        val categories = buy.requireView().findViewById<RecyclerView>(R.id.categoryList)
        // The result is not asserted; if the category never shows, the first call on the next line
        // throws NoSuchElementException.
        Device.waitFor { Device.visibleText(categories).contains(name) }
        // Only a row whose sole visible text is the name matches, so a row that shows the name
        // alongside other text is skipped.
        categories.children.first { Device.visibleText(it) == listOf(name) }.performClick()
        val services = Device.launch(Device.nextActivity()!!)
        assertTrue(Device.screenText(services).toString(), Device.waitFor { Device.screenText(services).contains(shown) })
        return services
    }

    /**
     * contains on the row's list of texts needs one text equal to name, not a substring; first
     * throws if no row matches.
     */
    private fun Activity.choose(name: String) =
        findViewById<RecyclerView>(android.R.id.list).children.first { Device.visibleText(it).contains(name) }.performClick()

    /**
     * Compares the class name of the intent's component, so an intent with no explicit component
     * fails, because null never equals a name.
     */
    private fun <T> Intent.opens(type: Class<T>) = assertEquals(type.name, component?.className)

    @Test
    fun `a category lists its services with their prices, and choosing one reaches checkout with it`() {
        val services = openCategory("Class packs", "5 class pack")

        // Each row becomes its visible strings in order: the name, the class count and the price.
        val rows = services.findViewById<RecyclerView>(android.R.id.list).children.map { Device.visibleText(it) }.toList()
        assertEquals(listOf("Drop-in Class", "1 class", "\$22.00"), rows.first { it.contains("Drop-in Class") })
        assertEquals(listOf("5 class pack", "5 classes", "\$95.00"), rows.first { it.contains("5 class pack") })

        services.choose("5 class pack")
        val checkout = Device.nextActivity()!!
        checkout.opens(POSCheckoutActivity::class.java)
        val screen = Device.launch(checkout)
        assertTrue(Device.waitFor { Device.screenText(screen).joinToString("\n").contains("Total \$95.00") })
        assertTrue(Device.screenText(screen).contains("5 class pack"))
    }

    @Test
    fun `a member missing a required profile field is asked to complete it instead of checking out`() {
        // The city is cleared before the app loads the member, so the profile check fails when she
        // chooses a service.
        backend.setUserField("maya@yogaroom.example", "city", null)
        val services = openCategory("Class packs", "5 class pack")

        services.choose("5 class pack")

        assertTrue(Device.waitFor {
            ShadowDialog.getShownDialogs().any { it.isShowing && Device.dialogText(it).contains("Profile incomplete") }
        })
        // No activity was started, so checkout was not reached.
        assertNull(Device.nextStartedActivity())
    }

    @Test
    fun `with no card on file, Add card opens the card on file, and the card saved there goes on to checkout`() {
        // The card is removed from the member's record for the studio, which leads to the add-card
        // prompt when she chooses a service.
        backend.user("maya@yogaroom.example")!!.getAsJsonObject("clients").getAsJsonObject("-99").remove("credit_card")
        val services = openCategory("Class packs", "5 class pack")
        services.choose("5 class pack")
        // clickButton runs inside the wait's predicate, so the wait ends only once the Add card
        // button has been found and clicked.
        assertTrue(Device.waitFor { ShadowDialog.getShownDialogs().any {
            it.isShowing && "Add a card to continue." in Device.dialogText(it) && Device.clickButton(it, "Add card") } })

        // The card form opens inside the services screen, so its views are looked up there after
        // the number field is shown.
        assertTrue(Device.waitFor { services.findViewById<View>(R.id.cardNumber)?.isShown == true })
        services.findViewById<TextView>(R.id.cardNumber).text = "4111 1111 1111 1111"
        services.findViewById<TextView>(R.id.cardHolderName).text = "Maya Lindqvist"
        services.findViewById<View>(R.id.update).performClick()
        // Saving the card goes straight on to checkout, with no second tap on the service.
        Device.nextActivity()!!.opens(POSCheckoutActivity::class.java)
    }

    @Test
    fun `an autopay contract opens its terms, then checkout with the contract in the cart`() {
        val services = openCategory("Autopay contracts", "Unlimited autopay")

        services.choose("Unlimited autopay")
        val details = Device.nextActivity()!!
        details.opens(ContractDetailsActivity::class.java)
        val terms = Device.launch(details)
        // The terms show the contract's name and its recurring amount before the member continues.
        assertTrue(Device.screenText(terms).containsAll(listOf("Unlimited autopay", "Recurring amount", "\$125.00")))

        terms.findViewById<View>(R.id.contract_continue).performClick()
        val checkout = Device.launch(Device.nextActivity()!!)
        assertTrue(Device.waitFor { Device.screenText(checkout).joinToString("\n").contains("Total \$125.00") })
        assertTrue(Device.screenText(checkout).contains("Unlimited autopay"))
    }

    @Test
    fun `a class that needs paying for lists the pricing options of its program`() {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        Device.launch(Device.nextActivity()!!)
        // Only the id is set, and the services screen lists that class's program options from it.
        val yogaClass = ClassTypeObject().apply { id = 501 }

        val services = Device.launch(Intent(application, BuyActivity::class.java).putExtra("POSServicesFragment.ARG_CLASS", yogaClass))

        assertTrue(Device.waitFor { Device.screenText(services).contains("5 class pack") })
        // Options of other programs must not appear in the list.
        assertFalse(Device.screenText(services).any { it == "Private Session" || it == "Monthly unlimited" })
    }
}
