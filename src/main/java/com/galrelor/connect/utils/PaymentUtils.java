package com.galrelor.connect.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration;
import com.galrelor.android.api.sales.model.payments.PaymentMethod;
import com.galrelor.data.services.network.TokenRequestManager;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.api.core.SalesApi;

/**
 * The payments API calls of the user's payment methods, and the order they pay a cart in.
 */
public final class PaymentUtils {

    private PaymentUtils() {
    }

    /** The order payment methods are used in to pay a cart. */
    public enum PaymentMethodComparator implements Comparator<PaymentMethod> {
        /** Account credit first, then the other balances (gift cards), credit cards last: they pay what is left. */
        PRIORITY {
            @Override
            public int compare(PaymentMethod first, PaymentMethod second) {
                // Equal ranks compare as 0, so a stable sort keeps the incoming order among gift
                // cards or among cards.
                return Integer.compare(rank(first), rank(second));
            }
        };

        /**
         * 0 for account credit (type compared ignoring case), 1 for any other non-card method, 2
         * for credit cards.
         */
        private static int rank(PaymentMethod method) {
            if (PaymentMethod.TYPE_ACCOUNT_CREDIT.equalsIgnoreCase(method.getType())) {
                return 0;
            }
            return method.isCreditCard() ? 2 : 1;
        }
    }

    /**
     * The sum of the amounts in {@code consumption} paid with payment methods of {@code type} (all of them when null),
     * or with the other types when {@code excludeType}.
     */
    public static BigDecimal sumConsumption(Map<PaymentMethod, BigDecimal> consumption, String type, boolean excludeType) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map.Entry<PaymentMethod, BigDecimal> entry : consumption.entrySet()) {
            // A null type matches every entry; otherwise types compare ignoring case.
            boolean ofType = type == null || type.equalsIgnoreCase(entry.getKey().getType());
            // Null amounts are skipped, and with a null type excludeType is ignored. E.g. {credit
            // 5, card 10} sums to 10 for "CreditCard" and to 5 with excludeType.
            if (entry.getValue() != null && (type == null || ofType != excludeType)) {
                sum = sum.add(entry.getValue());
            }
        }
        return sum;
    }

    /** The payment methods of {@code type} (e.g. {@code "CreditCard"}) among {@code methods}. */
    public static List<PaymentMethod> filterByType(Collection<PaymentMethod> methods, String type) {
        List<PaymentMethod> result = new ArrayList<>();
        for (PaymentMethod method : methods) {
            // A null type throws here; a method whose own type is null never matches.
            if (type.equalsIgnoreCase(method.getType())) {
                result.add(method);
            }
        }
        return result;
    }

    /**
     * Loads the payments configuration of the site {@code siteId}: the payment methods the user can pay with there.
     */
    public static void getPaymentConfiguration(int siteId, Response.Listener<PaymentConfiguration> listener,
                                               Response.ErrorListener errorListener) {
        // The address of ApiUrls.getPaymentConfigUrl(siteId).
        String url = String.format(Locale.US, "%sConnect/%d/PaymentMethods/Configuration",
                SalesApi.getEnvironment().getPaymentUrl(), siteId);
        // Sent with no request body and the default API headers.
        TokenRequestManager.getInstance().enqueueRequestNoBody(Request.Method.GET, url, PaymentConfiguration.class,
                ApiEndpoints.defaultHeaders(), listener, errorListener);
    }

    /** The amounts of the checkout, as the cart's prices. */
    public static NumberFormat getCurrencyFormat() {
        return PosUtils.getCurrencyFormat();
    }

    /** The brand of a card, such as "Visa", as {@link #getCardIcon} takes it. */
    public static String getCardType(PaymentMethod method) {
        return method.getCardType();
    }

    /** The icon of a card brand, faded when the card can't be chosen ({@code disabled}). */
    public static Drawable getCardIcon(String cardType, Context context, boolean disabled, boolean large) {
        Drawable icon = PosUtils.getCardDrawable(cardType, context);
        // mutate() first so the alpha change doesn't reach other users of the same drawable state;
        // an alpha of 97 out of 255 is about 38% opacity.
        if (icon != null && disabled) {
            icon = icon.mutate();
            icon.setAlpha(97);
        }
        return icon;
    }

    /** 0 when the payment method can pay here, 3 when the site does not accept the card's brand. */
    public static int getPaymentStatus(PaymentConfiguration configuration, PaymentMethod method) {
        // With no configuration or no accepted brand list, every method counts as payable.
        String[] accepted = configuration != null && configuration.getCreditCardRules() != null
                ? configuration.getCreditCardRules().getCreditCardTypesAccepted() : null;
        if (method.isCreditCard() && accepted != null) {
            for (String type : accepted) {
                // Brands compare ignoring case; a card with a null brand matches none and gets 3.
                if (type.equalsIgnoreCase(method.getCardType())) {
                    return 0;
                }
            }
            return 3;
        }
        return 0;
    }

    /** The order the payment methods of {@code configuration} are listed and used in. */
    public static Comparator<PaymentMethod> getComparator(PaymentConfiguration configuration) {
        return PaymentMethodComparator.PRIORITY;
    }

    /**
     * Whether the site takes payment exchange cards beside the brands its configuration lists; the payments
     * configuration names no such setting, so none is taken.
     */
    public static boolean isExchangeAccepted() {
        return false;
    }
}
