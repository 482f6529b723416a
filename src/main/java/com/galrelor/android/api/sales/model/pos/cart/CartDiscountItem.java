package com.galrelor.android.api.sales.model.pos.cart;

import java.util.Map;

/**
 * A discount applied to a sales cart (a redeemed promo code), with the catalog discount it comes from.
 */
public class CartDiscountItem {

    /**
     * CartItemDiscount.getCartDiscountItemId() refers to this id, which ties each per-item amount
     * to its discount.
     */
    private String id;
    private CatalogDiscountItem catalogDiscountItem;

    public String getId() {
        return id;
    }

    public CatalogDiscountItem getCatalogDiscountItem() {
        return catalogDiscountItem;
    }

    /** The catalog's discount: its properties, such as its {@code PromoCode}. */
    public static class CatalogDiscountItem {
        /**
         * Null when the JSON has no properties. Values stay untyped, so Gson reads numbers as
         * Double.
         */
        private Map<String, Object> properties;

        public Map<String, Object> getProperties() {
            return properties;
        }
    }
}
