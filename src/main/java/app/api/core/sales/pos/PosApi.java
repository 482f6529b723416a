/*
 * Sends a site's cart, catalog, package and gift card calls. Each public method picks a Volley
 * HTTP method, an ApiUrls address for the site and a response class, then passes them, with a body
 * or null, to send. send hands the call to the TokenRequestManager singleton with the default API
 * headers and returns the request object it gets back. Results and errors reach the caller through
 * the two listeners. For calls typed Void the success listener can only receive null, so they
 * carry no data back. The class keeps no state of its own.
 */
package app.api.core.sales.pos;

import com.android.volley.Request;
import com.android.volley.Response;
import com.galrelor.android.api.sales.model.enums.CServiceCategoryType;
import com.galrelor.android.api.sales.model.payments.PaymentMethod;
import com.galrelor.android.api.sales.model.pos.AddPackageToCartRequest;
import com.galrelor.android.api.sales.model.pos.ConsumerCheckoutRequest;
import com.galrelor.android.api.sales.model.pos.ODataFilters;
import com.galrelor.android.api.sales.model.pos.ODataOrderBy;
import com.galrelor.android.api.sales.model.pos.catalog.AppointmentSearchDefinition;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse;
import com.galrelor.android.api.sales.model.pos.packages.CartPackage;
import com.galrelor.android.api.sales.model.pos.packages.CatalogFeedReference;
import com.galrelor.android.api.sales.model.pos.cart.Cart;
import com.galrelor.android.api.sales.model.pos.cart.CartAbandonReason;
import com.galrelor.android.api.sales.model.pos.cart.CartDiscountItem;
import com.galrelor.android.api.sales.model.pos.cart.CartItem;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem;
import com.galrelor.android.util.api.request.CancellableRequest;
import com.galrelor.connect.utils.ApiEndpoints;
import com.galrelor.data.services.network.TokenRequestManager;

import java.util.Collections;

import app.api.config.ApiUrls;
import app.api.core.SalesApi;

/**
 * The point of sale's calls of the Sales API: the member's cart at a site, its items and promo codes,
 * checking it out and abandoning it. Each call is sent with the member's bearer token.
 */
public class PosApi extends SalesApi {

    /**
     * The shared exit point of every call here. It passes the method, address, response class and
     * body to enqueueRequestWithBody unchanged, adds ApiEndpoints.defaultHeaders(), and returns
     * that call's CancellableRequest to the caller.
     */
    private static <T> CancellableRequest<T> send(int method, String url, Class<T> type, Object body,
                                                  Response.Listener<T> listener,
                                                  Response.ErrorListener errorListener) {
        return TokenRequestManager.getInstance().enqueueRequestWithBody(method, url, type,
                ApiEndpoints.defaultHeaders(), body, listener, errorListener);
    }

    /**
     * A GET on the cart address with no body. abandonCart sends a DELETE to this same address.
     */
    public static CancellableRequest<Cart> getCart(int siteId, Response.Listener<Cart> listener,
                                                   Response.ErrorListener errorListener) {
        return send(Request.Method.GET, ApiUrls.getCartUrl(siteId), Cart.class, null, listener, errorListener);
    }

    /**
     * The body is a one-entry map whose key is "item" and whose value is the whole catalog item.
     * Like the other add methods, this one takes the error listener before the success listener,
     * the reverse of getCart's order.
     */
    public static CancellableRequest<CartItem> addCatalogItemToCart(int siteId, CatalogItem catalogItem,
                                                                    Response.ErrorListener errorListener,
                                                                    Response.Listener<CartItem> listener) {
        return send(Request.Method.POST, ApiUrls.getItemsUrl(siteId), CartItem.class,
                Collections.singletonMap("item", catalogItem), listener, errorListener);
    }

    /**
     * It posts to the same items address as addCatalogItemToCart, but the item is reduced to its
     * id. For example, itemId 42 gives the body {item: {id: 42}}.
     */
    public static CancellableRequest<CartItem> addItemIdToCart(int siteId, int itemId,
                                                               Response.ErrorListener errorListener,
                                                               Response.Listener<CartItem> listener) {
        return send(Request.Method.POST, ApiUrls.getItemsUrl(siteId), CartItem.class,
                Collections.singletonMap("item", Collections.singletonMap("id", itemId)), listener, errorListener);
    }

    /**
     * The code travels in the body, not the address. For example, "SPRING10" gives {promoCode:
     * "SPRING10"}. The discount the server creates comes back as a CartDiscountItem.
     */
    public static CancellableRequest<CartDiscountItem> redeemDiscountCode(int siteId, String discountCode,
                                                                          Response.Listener<CartDiscountItem> listener,
                                                                          Response.ErrorListener errorListener) {
        return send(Request.Method.POST, ApiUrls.getPromotionsUrl(siteId), CartDiscountItem.class,
                Collections.singletonMap("promoCode", discountCode), listener, errorListener);
    }

    /** Takes the cart discount {@code discountId} off the cart again. */
    public static CancellableRequest<Void> applyDiscount(int siteId, String discountId,
                                                         Response.Listener<Void> listener,
                                                         Response.ErrorListener errorListener) {
        // This undoes a discount by its id in the address and sends no body. redeemDiscountCode
        // adds one by its code instead.
        return send(Request.Method.DELETE, ApiUrls.getDiscountUrl(siteId, discountId), Void.class, null,
                listener, errorListener);
    }

    /**
     * The checkout request is posted as the body, and the answer is Void. Of the calls shown here,
     * getCart is the one that returns the cart's state and payment processing failures after
     * checkout.
     */
    public static CancellableRequest<Void> checkout(int siteId, ConsumerCheckoutRequest checkoutRequest,
                                                    Response.Listener<Void> listener,
                                                    Response.ErrorListener errorListener) {
        return send(Request.Method.POST, ApiUrls.getCheckoutUrl(siteId), Void.class, checkoutRequest,
                listener, errorListener);
    }

    /**
     * The same address getCart reads is used, but with DELETE, and the abandon reason goes in the
     * body. applyDiscount's DELETE has no body.
     */
    public static CancellableRequest<Void> abandonCart(int siteId, CartAbandonReason reason,
                                                       Response.Listener<Void> listener,
                                                       Response.ErrorListener errorListener) {
        return send(Request.Method.DELETE, ApiUrls.getCartUrl(siteId), Void.class, reason, listener, errorListener);
    }

    /** A page of the catalog feed {@code catalogFeedId}: {@code top} entries from {@code skip} on. */
    public static CancellableRequest<CatalogFeedResponse> getCatalogFeedPage(int siteId, String catalogFeedId, int skip, int top,
                                                                           Response.Listener<CatalogFeedResponse> listener,
                                                                           Response.ErrorListener errorListener) {
        // Paging is done with skip and top in the address. For pages of 10, the third page uses
        // skip 20 and top 10 and covers entries 21 to 30.
        return send(Request.Method.GET, ApiUrls.getCatalogFeedUrl(siteId, catalogFeedId, skip, top),
                CatalogFeedResponse.class, null, listener, errorListener);
    }

    /** The catalog's items and packages that match {@code filters}, in {@code orderBy}'s order. */
    public static CancellableRequest<CatalogFeedResponse> getCatalogItems(int siteId, ODataFilters filters, ODataOrderBy orderBy,
                                                                        int skip, int top,
                                                                        Response.Listener<CatalogFeedResponse> listener,
                                                                        Response.ErrorListener errorListener) {
        // getCatalogSearchUrl takes skip and top before filters and orderBy, the reverse of this
        // method's parameter order. Keep the two orders matched when editing either.
        return send(Request.Method.GET, ApiUrls.getCatalogSearchUrl(siteId, skip, top, filters, orderBy),
                CatalogFeedResponse.class, null, listener, errorListener);
    }

    /** Asks for the feed of the pricing options that pay for the appointment {@code search}. */
    public static CancellableRequest<CatalogFeedReference> getAppointmentFeedReference(int siteId, AppointmentSearchDefinition search,
                                                                                     Response.Listener<CatalogFeedReference> listener,
                                                                                     Response.ErrorListener errorListener) {
        // The search definition is too structured for the address, so this is a POST with the
        // definition as body. getClassFeedReference instead puts everything in the address of a
        // GET.
        return send(Request.Method.POST, ApiUrls.getAppointmentFeedUrl(siteId), CatalogFeedReference.class, search,
                listener, errorListener);
    }

    /** Asks for the feed of the pricing options that pay for the class or enrollment {@code scheduleItemId}. */
    public static CancellableRequest<CatalogFeedReference> getClassFeedReference(int siteId, long scheduleItemId,
                                                                               CServiceCategoryType serviceCategoryType,
                                                                               Response.Listener<CatalogFeedReference> listener,
                                                                               Response.ErrorListener errorListener) {
        // The address is built from the schedule item id and the service category type, either
        // Class or Enrollment. No body is sent.
        return send(Request.Method.GET, ApiUrls.getScheduleItemUrl(siteId, (int) scheduleItemId, serviceCategoryType),
                CatalogFeedReference.class, null, listener, errorListener);
    }

    public static CancellableRequest<CartPackage> addPackageToCart(int siteId, AddPackageToCartRequest request,
                                                                   Response.ErrorListener errorListener,
                                                                   Response.Listener<CartPackage> listener) {
        // A POST of the add request to the packages address. The created CartPackage is returned
        // through the listener.
        return send(Request.Method.POST, ApiUrls.getPackagesUrl(siteId), CartPackage.class, request, listener, errorListener);
    }

    /** Sends the cart's package with its contract payment method. */
    public static CancellableRequest<CartPackage> purchasePackage(int siteId, CartPackage cartPackage,
                                                                  Response.Listener<CartPackage> listener,
                                                                  Response.ErrorListener errorListener) {
        // This sends the whole CartPackage with PUT to the same packages address that
        // addPackageToCart posts to.
        return send(Request.Method.PUT, ApiUrls.getPackagesUrl(siteId), CartPackage.class, cartPackage, listener, errorListener);
    }

    /** The gift card {@code giftCardNumber} as a payment method at the site. */
    public static CancellableRequest<PaymentMethod> getPaymentMethod(String giftCardNumber, int siteId,
                                                                     Response.Listener<PaymentMethod> listener,
                                                                     Response.ErrorListener errorListener) {
        // Unlike every other call here, the gift card number comes before siteId. The number is
        // placed into the address, and the answer is parsed as a PaymentMethod.
        return send(Request.Method.GET, ApiUrls.getGiftCardUrl(giftCardNumber, siteId), PaymentMethod.class, null,
                listener, errorListener);
    }
}
