package com.weldaza.fma.mapping

import com.weldaza.fma.core.visit.SaleItem
import java.math.BigDecimal
import java.util.Date
import com.weldaza.fma.model.SaleItem as RemoteSaleItem

/** Maps a purchase of GetClientPurchases to a purchase of the history. */
object SaleItemMapper {
    /**
     * Missing fields become an empty name, the epoch date and a zero price, so the purchase has no
     * nulls.
     */
    fun toPaymentMethod(remote: RemoteSaleItem): SaleItem =
        SaleItem(
            name = remote.description.orEmpty(),
            date = remote.saleDate ?: Date(0),
            price = remote.amountPaid ?: BigDecimal.ZERO
        )
}
