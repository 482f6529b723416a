package com.galrelor.android.api.sales.model.pos;

import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage;

/**
 * The body that adds a catalog package to the member's cart.
 */
public class AddPackageToCartRequest {

    private CatalogPackage catalogPackage;

    public void setCatalogPackage(CatalogPackage catalogPackage) {
        // There is only a setter, so the request is filled in after construction.
        this.catalogPackage = catalogPackage;
    }
}
