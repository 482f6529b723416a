package com.weldaza.fma.core.visit

/**
 * A field that a purchase history can be sorted by.
 */
enum class PurchaseSortField {
    /**
     * The only key a purchase history can be sorted by.
     */
    SALE_DATE
}
