/*
 * Exercises PosApi's cart, promo-code and checkout calls for site -99. Each call hands its result
 * to a callback that the test waits on. Every test first signs in and starts the app. addDropIn
 * then abandons any existing cart and adds the one catalog item, so each cart starts with that
 * item alone. Money is compared with BigDecimal.compareTo, which ignores scale, so 22.0 and 22.00
 * count as equal.
 */
package com.weldaza.fma.cart

import androidx.appcompat.app.AppCompatActivity
import app.api.core.sales.pos.PosApi
import com.android.volley.VolleyError
import com.galrelor.android.api.sales.model.pos.ConsumerCheckoutRequest
import com.galrelor.android.api.sales.model.pos.cart.Cart
import com.galrelor.android.api.sales.model.pos.cart.CartAbandonReason
import com.galrelor.android.api.sales.model.pos.cart.CartDiscountItem
import com.galrelor.android.api.sales.model.pos.cart.CartItem
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem
import com.google.gson.Gson
import com.weldaza.fma.support.PosConsumptionMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.Device
import stubs.host.DeviceTest
import java.math.BigDecimal

/**
 * The point of sale's Sales calls (PosApi) as CartController sends them for the seeded member at the downtown studio:
 * a service in the cart at its price, a promo code, and a checkout that the stand-in declines.
 */
class PosApiTest : DeviceTest() {

    /**
     * Passed to every call, and also as text in the checkout request's last argument.
     */
    private val site = -99

    private fun signedIn() {
        Device.signIn("maya@yogaroom.example", "Namaste-2024")
        Device.start()
        Device.launch(Device.nextActivity()!!) as AppCompatActivity
    }

    private fun cart(): Cart {
        var cart: Cart? = null
        // Success callback first, then error. Most PosApi calls here take this order;
        // addCatalogItemToCart below takes error first.
        PosApi.getCart(site, { cart = it }, { throw AssertionError(it) })
        assertTrue(Device.waitFor { cart != null })
        return cart!!
    }

    /** The drop-in class as the catalog lists it (BuyFlowFragment hands POSCheckoutActivity such an item). */
    private val dropIn = Gson().fromJson("""{"id":2001,"name":"Drop-in Class","salePrice":22.00}""", CatalogItem::class.java)

    private fun addDropIn() {
        var added: CartItem? = null
        // The item is added only from abandonCart's success callback, so the add always follows
        // the abandon.
        PosApi.abandonCart(site, CartAbandonReason(), {
            // Callback order is reversed here: the error callback comes first, the success
            // callback second.
            PosApi.addCatalogItemToCart(site, dropIn, { throw AssertionError(it) }, { added = it })
        }, { throw AssertionError(it) })
        assertTrue(Device.waitFor { added != null })
    }

    @Test
    fun `a service in the cart shows at its price, and the seeded promo code lowers the total by its amount`() {
        signedIn()
        addDropIn()
        val cart = cart()
        assertEquals(listOf("Drop-in Class"), cart.items.map { it.item.name })
        // A compareTo of 0 means equal at any scale, where BigDecimal.equals would also compare
        // scale.
        assertEquals(0, BigDecimal("22.00").compareTo(cart.items[0].pricing.price))
        assertEquals(0, BigDecimal("22.00").compareTo(cart.totals.total))

        var discount: CartDiscountItem? = null
        // The code is sent in lower case; the discount comes back with it upper-case in the
        // PromoCode property.
        PosApi.redeemDiscountCode(site, "namaste5", { discount = it }, { throw AssertionError(it) })
        assertTrue(Device.waitFor { discount != null })
        assertEquals("NAMASTE5", discount!!.catalogDiscountItem.properties["PromoCode"])
        val discounted = cart()
        assertEquals(0, BigDecimal("5.00").compareTo(discounted.totals.discount))
        // 22.00 less the 5.00 discount gives 17.00.
        assertEquals(0, BigDecimal("17.00").compareTo(discounted.totals.total))
        // A PosConsumptionMap built from the same cart must report the same total.
        assertEquals(0, BigDecimal("17.00").compareTo(PosConsumptionMap(discounted).total))

        var refused: VolleyError? = null
        // An unknown code must reach the error callback with a 404 response.
        PosApi.redeemDiscountCode(site, "FREEYOGA", { throw AssertionError("redeemed") }, { refused = it })
        assertTrue(Device.waitFor { refused != null })
        assertEquals(404, refused!!.networkResponse.statusCode)
    }

    @Test
    fun `paying the cart is declined and no purchase is recorded`() {
        signedIn()
        addDropIn()
        var declined: VolleyError? = null
        // Without approval set on backend, this checkout must end in a 402 whose body mentions a
        // decline.
        PosApi.checkout(site, ConsumerCheckoutRequest(null, true, "bma6044://mindbody.bma/checkout/sca", "$site"),
            { throw AssertionError("paid") }, { declined = it })
        assertTrue(Device.waitFor { declined != null })
        assertEquals(402, declined!!.networkResponse.statusCode)
        assertTrue(String(declined!!.networkResponse.data).contains("declined"))
        // A declined checkout records nothing and leaves the cart as it was.
        assertTrue(backend.purchases().isEmpty())
        assertEquals(listOf("Drop-in Class"), cart().items.map { it.item.name })
    }

    @Test
    fun `with payments approved by the test, the checkout records the purchase and empties the cart`() {
        // Set before sign-in and the cart setup, so the checkout below is approved.
        backend.setPaymentsApproved(true)
        signedIn()
        addDropIn()
        var paid = false
        PosApi.checkout(site, ConsumerCheckoutRequest(null, true, null, "$site"), { paid = true }, { throw AssertionError(it) })
        assertTrue(Device.waitFor { paid })
        assertEquals(1, backend.purchases().size)
        // After payment the cart reads back empty.
        assertEquals(0, cart().items.size)
    }
}
