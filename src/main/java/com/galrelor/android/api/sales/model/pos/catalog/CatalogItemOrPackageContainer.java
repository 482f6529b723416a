package com.galrelor.android.api.sales.model.pos.catalog;

import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage;

/**
 * One entry of a catalog feed: either a catalog item or a package.
 */
public class CatalogItemOrPackageContainer {

    /**
     * An entry holds either an item or a package, so check each for null before use.
     */
    private CatalogItem item;
    private CatalogPackage catalogPackage;

    public CatalogItem getItem() {
        return item;
    }

    public CatalogPackage getPackage() {
        return catalogPackage;
    }
}
