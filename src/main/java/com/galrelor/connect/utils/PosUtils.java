package com.galrelor.connect.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrelor.android.api.sales.model.payments.CartPaymentItem;
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration;
import com.galrelor.android.api.sales.model.payments.PaymentMethod;
import com.galrelor.android.api.sales.model.pos.cart.Cart;
import com.galrelor.android.api.sales.model.pos.cart.CartDiscountItem;
import com.galrelor.android.api.sales.model.pos.packages.CartPackage;
import com.galrelor.data.services.network.TokenRequestManager;
import com.weldaza.fma.support.PosConsumptionMap;
import com.weldaza.yogaroom.R;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.config.ApiUrls;

/**
 * The point of sale's helpers over carts and payment methods: what the cart still needs paid and with what,
 * finding the account credit, gift cards and promo code, and putting the chosen payments on the cart.
 */
public final class PosUtils {

    /**
     * Matched exactly by isNonConsumerGiftCard, but ignoring case by getGiftCards through
     * PaymentUtils.filterByType.
     */
    private static final String TYPE_GIFT_CARD = "GiftCard";

    private PosUtils() {
    }

    public static NumberFormat getCurrencyFormat() {
        return CurrencyUtils.getCurrencyFormat();
    }

    /**
     * The first method whose type equals the account credit type exactly, case included, unlike
     * the comparator's rank; null for a null collection or no match.
     */
    public static PaymentMethod findAccountCreditMethod(Collection<PaymentMethod> methods) {
        if (methods != null) {
            for (PaymentMethod method : methods) {
                if (PaymentMethod.TYPE_ACCOUNT_CREDIT.equals(method.getType())) {
                    return method;
                }
            }
        }
        return null;
    }

    /**
     * Never null: a null collection gives a new empty list.
     */
    public static List<PaymentMethod> getGiftCards(Collection<PaymentMethod> methods) {
        return methods != null ? PaymentUtils.filterByType(methods, TYPE_GIFT_CARD) : new ArrayList<>();
    }

    /** The summed balance of the methods of {@code type}. */
    public static BigDecimal getTotalBalance(Collection<PaymentMethod> methods, String type) {
        // Methods with a null balance add nothing; a null collection totals zero.
        BigDecimal total = BigDecimal.ZERO;
        if (methods != null) {
            for (PaymentMethod method : PaymentUtils.filterByType(methods, type)) {
                if (method.getBalance() != null) {
                    total = total.add(method.getBalance());
                }
            }
        }
        return total;
    }

    /**
     * Adds only the first account credit method found, and nothing when there is none.
     */
    public static void applyAccountCredit(List<PaymentMethod> methods, PosConsumptionMap consumptionMap) {
        PaymentMethod accountCredit = findAccountCreditMethod(methods);
        if (accountCredit != null) {
            consumptionMap.addPayment(accountCredit);
        }
    }

    /**
     * Adds every gift card to the consumption map, in the collection's order.
     */
    public static void applyGiftCards(List<PaymentMethod> methods, PosConsumptionMap consumptionMap) {
        for (PaymentMethod giftCard : getGiftCards(methods)) {
            consumptionMap.addPayment(giftCard);
        }
    }

    /** A gift card that can't be used at the consumer point of sale (one without a balance there). */
    public static boolean isNonConsumerGiftCard(PaymentMethod method) {
        return TYPE_GIFT_CARD.equals(method.getType()) && method.getBalance() == null;
    }

    /** The promo code redeemed on the cart, if any. */
    public static CartDiscountItem getPromoDiscount(Cart cart) {
        // Only the first discount item is taken; getDiscountItems() must not be null, as its
        // length is read.
        if (cart != null && cart.getDiscountItems().length > 0) {
            return cart.getDiscountItems()[0];
        }
        return null;
    }

    /** What the cart's payments of {@code type} pay, or of all other types with {@code excludeType}. */
    public static BigDecimal sumPayments(Cart cart, String type, boolean excludeType) {
        // Payments without a method or an amount are left out. Keyed by payment method, so a later
        // payment with an equal method replaces the earlier amount instead of adding to it.
        Map<PaymentMethod, BigDecimal> consumption = new HashMap<>();
        if (cart != null && cart.getPayments() != null) {
            for (CartPaymentItem payment : cart.getPayments()) {
                if (payment.getPaymentMethod() != null && payment.getConsumption() != null
                        && payment.getConsumption().getAmount() != null) {
                    consumption.put(payment.getPaymentMethod(), payment.getConsumption().getAmount());
                }
            }
        }
        return PaymentUtils.sumConsumption(consumption, type, excludeType);
    }

    /** Whether the member has to pick a payment method for the cart: it costs something. */
    public static boolean needsPaymentMethod(Cart cart) {
        // A zero, negative or missing total needs no payment method.
        return cart != null && cart.getTotals() != null && cart.getTotals().getTotal() != null
                && cart.getTotals().getTotal().compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Whether the cart can be checked out: 0 when its payments cover its total, 4 when an amount is left and no
     * card pays it, 1 when its payments don't match its total.
     */
    public static int getCheckoutStatus(Cart cart) {
        // The cart and its totals must not be null. E.g. total 50 with 50 paid gives 0; 30 paid by
        // gift cards and nothing on a card gives 4; 30 paid with 10 of it on a card gives 1.
        BigDecimal total = cart.getTotals().getTotal();
        BigDecimal paid = sumPayments(cart, null, false);
        // Paying more than the total still counts as covered.
        if (total.compareTo(paid) <= 0) {
            return 0;
        }
        return sumPayments(cart, PaymentMethod.TYPE_CREDIT_CARD, false).signum() == 0 ? 4 : 1;
    }

    /** The cart's package, if it holds one. */
    public static CartPackage getCartPackage(Cart cart) {
        // Only the first package counts; getPackages() must not be null for a non-null cart.
        return cart != null && cart.getPackages().length > 0 ? cart.getPackages()[0] : null;
    }

    /** Whether the cart's package is a contract, whose autopays need a card. */
    public static boolean requiresContractPaymentMethod(Cart cart) {
        CartPackage cartPackage = getCartPackage(cart);
        return cartPackage != null && cartPackage.getCatalogPackage() != null && cartPackage.getCatalogPackage().isContract();
    }

    /** The member's last used payment method ({@code lastUsedId}) among {@code methods}. */
    public static PaymentMethod getDefaultPaymentMethod(PaymentConfiguration configuration, List<PaymentMethod> methods, String lastUsedId) {
        // Matched by unique identifier; null when the list or id is null or nothing matches.
        if (methods != null && lastUsedId != null) {
            for (PaymentMethod method : methods) {
                if (lastUsedId.equals(method.getUniqueIdentifier())) {
                    return method;
                }
            }
        }
        return null;
    }

    @StringRes
    public static int getTodaysTotalMessage(Cart cart) {
        return R.string.todays_total_message;
    }

    /** The message for a promo code the Sales API refused; 0 for other failures. */
    @StringRes
    public static int getDiscountErrorMessage(Exception e) {
        // Only a Volley error that carries a response is checked; its 404 is the one read as a bad
        // promo code.
        NetworkResponse response = e instanceof VolleyError ? ((VolleyError) e).networkResponse : null;
        return response != null && response.statusCode == 404 ? R.string.error_invalid_promo_code : 0;
    }

    /** Why the chosen payments can't pay the cart: they pay a different amount than its total. */
    public static String getPaymentErrorMessage(Context context, PosConsumptionMap consumptionMap) {
        // The amount shown is the consumption map's total, in the cart's currency format.
        return context.getString(R.string.error_payment_amount_mismatch,
                getCurrencyFormat().format(consumptionMap.getTotal()));
    }

    public static String getCardType(PaymentMethod method) {
        return method.getType();
    }

    public static Drawable getCardDrawable(String cardType, Context context) {
        // The same placeholder icon is returned for every brand.
        return ContextCompat.getDrawable(context, R.drawable.ic_card_placeholder);
    }

    /** Puts the payments of {@code amounts} on the cart, then answers whether all were taken. */
    public static void payCart(Cart cart, Map<PaymentMethod, BigDecimal> amounts, int siteId,
                               Response.Listener<Boolean> listener) {
        applyPayments(cart, amounts, siteId, listener);
    }

    /** Puts the payments of {@code amounts} on the cart, then answers whether all were taken. */
    public static void applyPayments(Cart cart, Map<PaymentMethod, BigDecimal> amounts, int siteId,
                                     Response.Listener<Boolean> listener) {
        // Only positive amounts are posted; null, zero and negative entries are dropped before any
        // request.
        List<Map.Entry<PaymentMethod, BigDecimal>> payments = new ArrayList<>();
        for (Map.Entry<PaymentMethod, BigDecimal> entry : amounts.entrySet()) {
            if (entry.getValue() != null && entry.getValue().signum() > 0) {
                payments.add(entry);
            }
        }
        postPayments(payments, 0, siteId, true, listener);
    }

    private static void postPayments(List<Map.Entry<PaymentMethod, BigDecimal>> payments, int index, int siteId,
                                     boolean allTaken, Response.Listener<Boolean> listener) {
        // Ends the chain: the listener is called once, after every payment has had its answer.
        if (index >= payments.size()) {
            listener.onResponse(allTaken);
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("paymentMethod", payments.get(index).getKey());
        body.put("amount", payments.get(index).getValue());
        // Posts one payment at a time, the next only after this one answers, so they go out in the
        // map's iteration order. A failure doesn't stop the chain; it only makes the final answer
        // false.
        TokenRequestManager.getInstance().enqueueRequestWithBody(Request.Method.POST, ApiUrls.getPaymentsUrl(siteId),
                Void.class, ApiEndpoints.defaultHeaders(), body,
                response -> postPayments(payments, index + 1, siteId, allTaken, listener),
                error -> postPayments(payments, index + 1, siteId, false, listener));
    }
}
