/*
 * Caches payment methods per site. Rows with site_id 0 are matched for every site, both when
 * reading and when deleting. Reads run a raw query with optional ordering and return a Flow that
 * Room re-emits when the payment_method table changes. Storing for a site clears that site's rows
 * and the site-0 rows, then inserts the new list one row at a time inside a transaction.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entity.CachedPaymentMethod
import kotlinx.coroutines.flow.Flow

@Dao
abstract class PaymentMethodDao: BaseDao<CachedPaymentMethod>() {
    fun getPaymentMethods(siteId: Int, orderBy: List<Pair<String, Boolean>> = emptyList()) =
        queryPaymentMethods(DynamicQuery(
            "SELECT * FROM payment_method WHERE site_id = (?) OR site_id = 0 ${QueryUtils.orderByClause(orderBy)}",
            arrayOf(siteId)))

    @RawQuery(observedEntities = [CachedPaymentMethod::class])
    protected abstract fun queryPaymentMethods(query: DynamicQuery): Flow<List<CachedPaymentMethod>>

    suspend fun deletePaymentMethodsBySite(siteId: Int) =
        deleteRawPaymentMethods(DynamicQuery("DELETE FROM payment_method WHERE site_id = (?) OR site_id = 0",
            arrayOf(siteId)))

    @RawQuery(observedEntities = [CachedPaymentMethod::class])
    protected abstract suspend fun deleteRawPaymentMethods(query: DynamicQuery): Int


    @Query("DELETE FROM payment_method WHERE payment_method.id=:id")
    abstract suspend fun deletePaymentMethod(id: String): Int

    @Query("DELETE FROM payment_method")
    abstract suspend fun deleteAllPaymentMethods()

    @Transaction
    open suspend fun storePaymentMethods(siteId: Int, paymentMethods: List<CachedPaymentMethod>) {
        deletePaymentMethodsBySite(siteId)
        paymentMethods.forEach {
            insert(it)
        }
    }
}
