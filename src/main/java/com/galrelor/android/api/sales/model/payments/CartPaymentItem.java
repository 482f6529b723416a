package com.galrelor.android.api.sales.model.payments;

import java.math.BigDecimal;

/**
 * A payment applied to a sales cart, with the payment method it is made with and the amount it pays.
 */
public class CartPaymentItem {

    /**
     * Either part may be null. Cart's gift card sum skips such payments.
     */
    private PaymentMethod paymentMethod;
    private Consumption consumption;

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public Consumption getConsumption() {
        return consumption;
    }

    /** The amount of the cart the payment method pays. */
    public static class Consumption {
        /**
         * Kept as a BigDecimal so that sums stay exact.
         */
        private BigDecimal amount;

        public BigDecimal getAmount() {
            return amount;
        }
    }
}
