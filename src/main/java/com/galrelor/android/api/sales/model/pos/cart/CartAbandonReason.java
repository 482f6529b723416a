package com.galrelor.android.api.sales.model.pos.cart;

/**
 * Why a sales cart is abandoned (the member left the checkout, or starts a new cart).
 */
public class CartAbandonReason {

    /**
     * No setter, so unless Gson reads another value from JSON, this is the reason sent.
     */
    private String reason = "UserAbandoned";

    public String getReason() {
        return reason;
    }
}
