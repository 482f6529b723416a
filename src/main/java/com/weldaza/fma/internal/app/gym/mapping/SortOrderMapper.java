/*
 * Turns the gym's services sort-order setting into the catalog feed's package order by matching
 * exact strings.
 */
package com.weldaza.fma.internal.app.gym.mapping;

import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.model.enums.CatalogFeedItemPackageSortOrder;

/**
 * Maps the gym's services sort order setting ({@code get_services_sort_order}) to the catalog feed's order.
 */
public final class SortOrderMapper {

    private SortOrderMapper() {
    }

    public static CatalogFeedItemPackageSortOrder toSortOrder(GymSettings gymSettings) {
        String order = gymSettings.getGetServicesSortOrder();
        if ("alphabetically".equals(order)) {
            return CatalogFeedItemPackageSortOrder.ALPHABETICAL;
        } else if ("price_desc".equals(order)) {
            return CatalogFeedItemPackageSortOrder.PRICE_DESC;
        }
        // Any other value falls back to ascending price, null included. Matching is
        // case-sensitive, so "Alphabetically" lands here too.
        return CatalogFeedItemPackageSortOrder.PRICE_ASC;
    }
}
