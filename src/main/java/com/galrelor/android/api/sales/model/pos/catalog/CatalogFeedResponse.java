package com.galrelor.android.api.sales.model.pos.catalog;

/**
 * A page of the sales catalog.
 */
public class CatalogFeedResponse {

    private CatalogItemOrPackageContainer[] items;

    public CatalogItemOrPackageContainer[] getItems() {
        return items;
    }
}
