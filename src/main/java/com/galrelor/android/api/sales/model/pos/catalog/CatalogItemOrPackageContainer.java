package com.galrelor.android.api.sales.model.pos.catalog;

/**
 * An item of the sales catalog: a service, a product or a package (a contract).
 */
public class CatalogItemOrPackageContainer {
}
