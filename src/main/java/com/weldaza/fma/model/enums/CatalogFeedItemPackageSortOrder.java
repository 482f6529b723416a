/*
 * Builds comparators over catalog containers, each holding an item or a package. A container's
 * price is the item's sale price, else the package's discount price, else zero. Its name is the
 * item's name, else the package's name, else an empty string. The one-argument getComparator sends
 * DEALS_FIRST, like PRICE_ASC, to ascending price through the default branch. The two-argument
 * form, whatever the constant, puts deals first and orders ties with the given comparator.
 */
package com.weldaza.fma.model.enums;

import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer;
import com.galrelor.domain.pos.util.CartItemUtil;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * The orders in which a catalog feed's items and packages are listed, as the gym's settings choose them.
 * {@link #DEALS_FIRST} puts deals ahead of the rest and orders each part by the order it is given.
 */
public enum CatalogFeedItemPackageSortOrder {
    PRICE_ASC,
    PRICE_DESC,
    ALPHABETICAL,
    DEALS_FIRST;

    public Comparator<CatalogItemOrPackageContainer> getComparator() {
        switch (this) {
            case PRICE_DESC:
                return (a, b) -> price(b).compareTo(price(a));
            case ALPHABETICAL:
                return (a, b) -> name(a).compareToIgnoreCase(name(b));
            case PRICE_ASC:
            default:
                return (a, b) -> price(a).compareTo(price(b));
        }
    }

    public Comparator<CatalogItemOrPackageContainer> getComparator(Comparator<CatalogItemOrPackageContainer> then) {
        // Comparing b before a makes true (a deal) sort ahead of false.
        Comparator<CatalogItemOrPackageContainer> dealsFirst = (a, b) -> Boolean.compare(isDeal(b), isDeal(a));
        return dealsFirst.thenComparing(then);
    }

    private static boolean isDeal(CatalogItemOrPackageContainer container) {
        return container.getItem() != null ? container.getItem().isDeal()
                : container.getPackage() != null && CartItemUtil.isDeal(container.getPackage());
    }

    private static BigDecimal price(CatalogItemOrPackageContainer container) {
        if (container.getItem() != null && container.getItem().getSalePrice() != null) {
            return container.getItem().getSalePrice();
        }
        // An item without a sale price falls through to here, and with no package it prices as
        // zero, so it leads an ascending sort.
        return container.getPackage() != null ? container.getPackage().getPricing().getDiscountPrice() : BigDecimal.ZERO;
    }

    private static String name(CatalogItemOrPackageContainer container) {
        String name = container.getItem() != null ? container.getItem().getName()
                : container.getPackage() != null ? container.getPackage().getName() : null;
        // An empty string stands in for a missing name so compareToIgnoreCase never receives null;
        // such entries sort before named ones.
        return name != null ? name : "";
    }
}
