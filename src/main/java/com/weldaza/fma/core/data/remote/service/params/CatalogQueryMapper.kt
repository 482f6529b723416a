package com.weldaza.fma.core.data.remote.service.params

/**
 * Writes a catalog query's OData filter and order.
 */
object CatalogQueryMapper {
    /**
     * Only contractsOnly shapes the filter, and the order is always by name.
     */
    object Converter {
        /** The `$filter` of [params]: its contracts only, or every item. */
        fun toFilters(params: CatalogParams): String? =
            if (params.contractsOnly) "ItemType eq 'Contract'" else null

        /** The `$orderby` of [params]: by name. */
        fun toOrderBy(params: CatalogParams): String = "Name"
    }
}
