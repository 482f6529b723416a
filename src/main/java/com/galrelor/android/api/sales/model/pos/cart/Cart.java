package com.galrelor.android.api.sales.model.pos.cart;

import com.galrelor.android.api.sales.model.payments.CartPaymentItem;

import com.galrelor.android.api.sales.model.payments.PaymentProcessingFailure;
import com.galrelor.android.api.sales.model.pos.packages.CartPackage;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

/**
 * A sales cart of the point of sale: its items and payments, the location and sales rep it is sold at, its totals
 * and its processing state.
 */
public class Cart {

    private String id;
    private SalesRep salesRep;
    private Location location;
    private CartItem[] items;
    private Totals totals;
    private CartState state;
    private List<CartPaymentItem> payments;
    private BigDecimal cartTotal;
    private CartDiscountItem[] discountItems;
    private CartPackage[] packages;
    private Map<String, PaymentProcessingFailure> paymentProcessingFailures;

    /** The promo codes and other discounts redeemed on the cart. */
    public CartDiscountItem[] getDiscountItems() {
        // Never null: an absent array reads as an empty one.
        return discountItems != null ? discountItems : new CartDiscountItem[0];
    }

    /** The catalog packages in the cart. */
    public CartPackage[] getPackages() {
        // Packages get the same empty default.
        return packages != null ? packages : new CartPackage[0];
    }

    /** The payments the processor did not take, by payment id. */
    public Map<String, PaymentProcessingFailure> getPaymentProcessingFailures() {
        // When the map is absent, a new empty map is returned each time, so changes to it are not
        // kept on the cart.
        return paymentProcessingFailures != null ? paymentProcessingFailures : new HashMap<>();
    }

    /** What the gift cards among the cart's payments pay. */
    public BigDecimal getTotalAppliedGiftCardBalance() {
        BigDecimal total = BigDecimal.ZERO;
        if (payments != null) {
            for (CartPaymentItem payment : payments) {
                // Matches the type "GiftCard" exactly, case included, unlike the case-insensitive
                // check in isCreditCard.
                if (payment.getPaymentMethod() != null && "GiftCard".equals(payment.getPaymentMethod().getType())
                        && payment.getConsumption() != null && payment.getConsumption().getAmount() != null) {
                    // Payments missing a method or an amount add nothing. Gift card payments of
                    // 10.00 and 5.50 give 15.50.
                    total = total.add(payment.getConsumption().getAmount());
                }
            }
        }
        return total;
    }

    public String getId() {
        return id;
    }

    public SalesRep getSalesRep() {
        return salesRep;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * May be null, unlike getDiscountItems and getPackages.
     */
    public CartItem[] getItems() {
        return items;
    }

    public List<CartPaymentItem> getPayments() {
        // May be null. getTotalAppliedGiftCardBalance treats null as no payments.
        return payments;
    }

    public BigDecimal getCartTotal() {
        // Read separately from the totals. The two are not reconciled here.
        return cartTotal;
    }

    public Totals getTotals() {
        return totals;
    }

    public CartState getState() {
        // An unknown state reads as null when CartStateDeserializer reads it.
        return state;
    }

    /** The cart's totals: the items' sum, the tax, the discounts taken off and what is due. */
    public static class Totals {
        private BigDecimal sub;
        private BigDecimal tax;
        private BigDecimal discount;
        /**
         * Each amount is kept as sent. Nothing here checks that sub plus tax minus discount equals
         * total.
         */
        private BigDecimal total;

        public BigDecimal getSub() {
            return sub;
        }

        public BigDecimal getTax() {
            return tax;
        }

        public BigDecimal getDiscount() {
            return discount;
        }

        public BigDecimal getTotal() {
            return total;
        }
    }

    /** The staff member who sells the cart. */
    public static class SalesRep {
        private User user;

        public User getUser() {
            return user;
        }
    }

    /** The user account of a sales rep. */
    public static class User {
        private Long id;

        public Long getId() {
            return id;
        }
    }

    /** The location the cart is sold at. */
    public static class Location {
        private Integer locationId;

        public Integer getLocationId() {
            return locationId;
        }
    }
}
