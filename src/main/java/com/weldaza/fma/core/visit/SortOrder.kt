/*
 * The orders a list can take: alphabetical, or by price ascending or descending.
 */
package com.weldaza.fma.core.visit

enum class SortOrder {
    ALPHABETICALLY,
    PRICE_ASCENDING,
    PRICE_DESCENDING
}
