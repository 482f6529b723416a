package com.galrelor.android.api.sales.model.pos.catalog;

import java.math.BigDecimal;

/**
 * An item of a site's sales catalog (a service or a product) with its sale price.
 */
public class CatalogItem {

    private Long id;
    private String name;
    private BigDecimal salePrice;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }
}
