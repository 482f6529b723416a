package com.galrelor.android.api.sales.model.payments;

/**
 * A payment applied to a sales cart, with the payment method it is made with.
 */
public class CartPaymentItem {

    private PaymentMethod paymentMethod;

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }
}
