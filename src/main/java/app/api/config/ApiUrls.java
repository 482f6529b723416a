/*
 * Builds endpoint URL strings for the sales cart, catalog feed and payment services from the base
 * URLs of the environment returned by SalesApi.getEnvironment(). Cart, catalog and payment-by-id
 * paths hang off the connect base. Gift card, payment configuration, shopping and credit card
 * paths hang off the payment base. Most methods splice the base in with String.format, so the base
 * must already end in a slash. The appointment feed and catalog search URLs instead append path
 * segments through Uri.Builder, and the OData and schedule-item URLs add query parameters to a
 * builder.
 */
package app.api.config;

import android.net.Uri;

import com.galrelor.android.api.sales.model.enums.CServiceCategoryType;
import com.galrelor.android.api.sales.model.pos.ODataFilters;
import com.galrelor.android.api.sales.model.pos.ODataOrderBy;
import com.galrelor.android.util.time.FastDateFormat;

import java.util.Locale;

import app.api.core.SalesApi;
import app.api.query.odata.ODataUriHelper;

@SuppressWarnings({"ConstantConditions", "unused"})
public class ApiUrls {
    static {
        FastDateFormat.getInstance("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }

    // With siteId 42 the result is the connect base followed by Sales/42/Carts/Items; Locale.US
    // keeps the %d digits in ASCII form whatever the device locale.
    public static String getItemsUrl(int siteId) {
        return String.format(Locale.US, "%sSales/%d/Carts/Items",
                SalesApi.getEnvironment().getConnectUrl(), siteId);
    }

    public static String getPaymentsUrl(int siteId) {
        return String.format(Locale.US, "%sSales/%d/Carts/Payments",
                SalesApi.getEnvironment().getConnectUrl(), siteId);
    }

    // The id is inserted as given, with no escaping, so any slash or reserved character in it
    // becomes part of the path.
    public static String getDiscountUrl(int siteId, String id) {
        return String.format(Locale.US, "%sSales/%d/Carts/Discounts/%s",
                SalesApi.getEnvironment().getConnectUrl(), siteId, id);
    }

    public static String getPromotionsUrl(int siteId) {
        return String.format(Locale.US, "%sSales/%d/Carts/Discounts/Promotions",
                SalesApi.getEnvironment().getConnectUrl(), siteId);
    }

    public static String getCartItemUrl(int siteId, String itemId) {
        return String.format(Locale.US, "%sSales/%d/Carts/Items/%s",
                SalesApi.getEnvironment().getConnectUrl(), siteId, itemId
        );
    }

    public static String getPackageSignatureUrl(int siteId, String packageId) {
        return String.format(Locale.US, "%sSales/%d/Carts/Packages/%s/ContractSignature",
                SalesApi.getEnvironment().getConnectUrl(), siteId, packageId
        );
    }

    public static String getPackagesUrl(int siteId) {
        return String.format(Locale.US, "%sSales/%d/Carts/Packages",
                SalesApi.getEnvironment().getConnectUrl(), siteId
        );
    }


    public static String getCartUrl(int siteId) {
        return String.format(Locale.US, "%sSales/%d/Carts",
                SalesApi.getEnvironment().getConnectUrl(), siteId);
    }

    // Type, skip and top are written straight into the string with the lower-case query names skip
    // and top, not the $skip and $top names used by getCatalogSearchUrl.
    public static String getCatalogFeedUrl(int siteId, String type, int skip, int top) {
        Uri uri = Uri.parse(String.format(Locale.US, "%sSales/%d/CatalogFeed/%s?skip=%d&top=%d",
                SalesApi.getEnvironment().getConnectUrl(), siteId, type, skip, top));
        return uri.toString();
    }

    public static String getCheckoutUrl(int siteId) {
        return String.format(Locale.US, "%sSales/%d/Carts/Checkout",
                SalesApi.getEnvironment().getConnectUrl(), siteId);
    }

    // Unlike the String.format methods, appendPath encodes each segment and supplies the separator
    // after the base path itself.
    public static String getAppointmentFeedUrl(int siteId) {
        Uri uri = Uri.parse(SalesApi.getEnvironment().getConnectUrl())
                .buildUpon()
                .appendPath("Sales")
                .appendPath(String.valueOf(siteId))
                .appendPath("CatalogFeed")
                .appendPath("Appointment")
                .build();
        return uri.toString();

    }

    // Filters are appended before the order-by clause, so the query string lists them in that
    // order; both helpers write into the same builder.
    public static String getODataCatalogUrl(int siteId, ODataFilters filters, ODataOrderBy orderBy) {
        String base = String.format(Locale.US, "%sSales/%d/CatalogFeed/OData",
                SalesApi.getEnvironment().getConnectUrl(), siteId);
        Uri.Builder builder = Uri.parse(base)
                .buildUpon();
        ODataUriHelper.appendFilters(builder, filters);
        ODataUriHelper.appendOrderBy(builder, orderBy);
        return builder.toString();
    }

    // Both values go in as query parameters; String.valueOf gives the enum constant's text, or the
    // text null when serviceCategoryType is null.
    public static String getScheduleItemUrl(int siteId, int scheduleItemId, CServiceCategoryType serviceCategoryType) {
        String base = String.format(Locale.US, "%sSales/%d/CatalogFeed/ScheduleItem", SalesApi.getEnvironment().getConnectUrl(), siteId);
        Uri.Builder builder = Uri.parse(base).buildUpon();
        builder.appendQueryParameter("scheduleItemId", String.valueOf(scheduleItemId));
        builder.appendQueryParameter("serviceCategoryType", String.valueOf(serviceCategoryType));
        return builder.toString();
    }

    // Takes the card number before the site id, the reverse of most methods here, and targets the
    // payment base rather than the connect base.
    public static String getGiftCardUrl(String giftCardNumber, int siteId) {
        return String.format(Locale.US, "%sConnect/%d/PaymentMethods/GiftCard/%s",
                SalesApi.getEnvironment().getPaymentUrl(), siteId, giftCardNumber);
    }

    public static String getPaymentConfigUrl(int siteId) {
        return String.format(Locale.US, "%sConnect/%d/PaymentMethods/Configuration",
                SalesApi.getEnvironment().getPaymentUrl(), siteId);
    }

    public static String getShoppingPaymentUrl(int siteId) {
        return String.format(Locale.US, "%sConnect/%d/PaymentMethods/Shopping",
                SalesApi.getEnvironment().getPaymentUrl(), siteId);
    }

    // Also takes its id first, but stays on the connect base under the cart payments path.
    public static String getPaymentByIdUrl(String paymentId, int siteId) {
        return String.format(Locale.US, "%sSales/%d/Carts/Payments/%s",
                SalesApi.getEnvironment().getConnectUrl(), siteId, paymentId);
    }

    // The query ends with filters, then order-by, then $top and $skip; top 20 with skip 40 yields
    // ...$top=20&$skip=40, which asks for results 41 to 60.
    public static String getCatalogSearchUrl(int siteId, int skip, int top, ODataFilters filters, ODataOrderBy orderBy) {

        Uri.Builder builder = Uri.parse(SalesApi.getEnvironment().getConnectUrl())
                .buildUpon()
                .appendPath("Sales")
                .appendPath(String.valueOf(siteId))
                .appendPath("CatalogFeed")
                .appendPath("Search");
        ODataUriHelper.appendFilters(builder, filters);
        ODataUriHelper.appendOrderBy(builder, orderBy);
        builder.appendQueryParameter("$top", String.valueOf(top));
        builder.appendQueryParameter("$skip", String.valueOf(skip));
        return builder.toString();
    }

    public static String getCreditCardUrl(int siteId) {
        return String.format(Locale.US, "%sConnect/%d/PaymentMethods/CreditCard",
                SalesApi.getEnvironment().getPaymentUrl(), siteId);
    }

}
