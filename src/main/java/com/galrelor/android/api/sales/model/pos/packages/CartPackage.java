package com.galrelor.android.api.sales.model.pos.packages;

import com.galrelor.android.api.sales.model.payments.PaymentMethod;

/**
 * A catalog package in the member's cart, with the payment method its contract's autopays are charged to.
 */
public class CartPackage {

    private String id;
    private CatalogPackage catalogPackage;
    /**
     * The pricing of this cart entry, held apart from catalogPackage.getPricing().
     */
    private CatalogPackage.Pricing pricing;
    /**
     * This is the only field with a setter; every other field stays as read from the server.
     */
    private PaymentMethod contractPaymentMethod;

    public String getId() {
        return id;
    }

    public CatalogPackage getCatalogPackage() {
        return catalogPackage;
    }

    public CatalogPackage.Pricing getPricing() {
        return pricing;
    }

    public PaymentMethod getContractPaymentMethod() {
        return contractPaymentMethod;
    }

    public void setContractPaymentMethod(PaymentMethod contractPaymentMethod) {
        this.contractPaymentMethod = contractPaymentMethod;
    }
}
