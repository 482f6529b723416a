package com.weldaza.fma.core.visit

import java.math.BigDecimal
import java.util.Date

/**
 * A purchase in the user's purchase history.
 */
data class SaleItem(
    val name: String,
    val date: Date,
    val price: BigDecimal
)
