package com.galrelor.android.api.sales.model.pos.cart;

import java.math.BigDecimal;

/**
 * The part of a cart discount taken off one cart item.
 */
public class CartItemDiscount {

    /**
     * The id of the CartDiscountItem this amount belongs to.
     */
    private String cartDiscountItemId;
    private BigDecimal amount;

    public String getCartDiscountItemId() {
        return cartDiscountItemId;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
