package com.galrelor.domain.pos.util;

import com.galrelor.android.api.sales.model.pos.cart.Cart;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer;
import com.galrelor.android.api.sales.model.pos.packages.CartPackage;
import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers over the point of sale's catalog feeds and carts.
 */
public final class CartItemUtil {

    private CartItemUtil() {
    }

    /** The feed's entries; none for no feed. */
    public static List<CatalogItemOrPackageContainer> getListFromCatalogFeedResponse(CatalogFeedResponse response) {
        // Never returns null: no feed gives a new empty list.
        return response != null ? response.toList() : new ArrayList<>();
    }

    /** Whether the cart holds items paid once today besides the contract package {@code cartPackage}. */
    public static boolean hasOneTimeItems(Cart cart, CartPackage cartPackage) {
        // True for a non-null cart with at least one item. A null item array counts as none.
        return cart != null && cart.getItems() != null && cart.getItems().length > 0;
    }

    /** Whether the package sells for less than its retail price. */
    public static boolean isDeal(CatalogPackage catalogPackage) {
        CatalogPackage.Pricing pricing = catalogPackage.getPricing();
        // Strictly less: a discount equal to retail is not a deal, and null pricing is not a deal.
        // The package itself must not be null.
        return pricing != null && pricing.getDiscountPrice().compareTo(pricing.getRetailPrice()) < 0;
    }
}
