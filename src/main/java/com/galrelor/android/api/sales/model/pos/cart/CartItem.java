package com.galrelor.android.api.sales.model.pos.cart;

import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem;

import java.math.BigDecimal;

/**
 * An item in a sales cart: the catalog item and its pricing, with the discounts applied to it.
 */
public class CartItem {

    private String id;
    private CatalogItem item;
    /**
     * Null when the JSON omits pricing, so check it before reading price or discounts.
     */
    private Pricing pricing;

    public String getId() {
        return id;
    }

    public CatalogItem getItem() {
        return item;
    }

    public Pricing getPricing() {
        return pricing;
    }

    /** The price of a cart item and the discounts taken off it. */
    public static class Pricing {
        private BigDecimal price;
        /**
         * Each entry names a CartDiscountItem by id. This is null, not empty, when the JSON has
         * none.
         */
        private CartItemDiscount[] discounts;

        public BigDecimal getPrice() {
            return price;
        }

        public CartItemDiscount[] getDiscounts() {
            return discounts;
        }
    }
}
