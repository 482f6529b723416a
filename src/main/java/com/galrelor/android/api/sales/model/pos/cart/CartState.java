package com.galrelor.android.api.sales.model.pos.cart;

/**
 * The processing state of a sales cart.
 */
public enum CartState {
    /**
     * Names must match the server's strings exactly. Gson reads an unknown value as null.
     */
    Creating,
    Created,
    Finalized,
    OrderCreated,
    Locked,
    PaymentAuthenticationRequired,
    PaymentAuthenticationFailed
}
