/*
 * Stores sale items as purchase history rows tagged with a site id. They are read back per site,
 * in the caller's chosen order, as a Flow that Room re-runs when the purchase_history table
 * changes.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entity.CachedSaleItem
import com.weldaza.fma.core.data.cache.mapper.toCache
import com.weldaza.fma.core.visit.SaleItem
import kotlinx.coroutines.flow.Flow

@Dao
abstract class PurchaseHistoryDao : BaseDao<CachedSaleItem>() {
    fun getPurchaseHistory(siteId: String, orderBy: List<Pair<String, Boolean>>) =
        queryPurchaseHistory(DynamicQuery("SELECT * FROM purchase_history WHERE site_id=? ${QueryUtils.orderByClause(orderBy)}",
            arrayOf(siteId)))

    suspend fun insertPurchaseHistory(siteId: String, purchaseHistory: List<SaleItem>) =
        upsertAll(purchaseHistory.map { it.toCache(siteId) })

    @Transaction
    open suspend fun purgeAndStorePurchaseHistory(siteId: String, purchaseHistory: List<SaleItem>) {
        deleteAllPurchaseHistory()
        insertPurchaseHistory(siteId, purchaseHistory)
    }

    @RawQuery(observedEntities = [CachedSaleItem::class])
    abstract fun queryPurchaseHistory(query: DynamicQuery): Flow<List<CachedSaleItem>>

    @Query("DELETE FROM purchase_history")
    abstract suspend fun deleteAllPurchaseHistory()
}
