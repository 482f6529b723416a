/*
 * Caches provinces keyed by country id. Both readers build the same filtered raw query from the
 * country's id and the caller's ordering. One returns a Flow that Room re-runs whenever the
 * province table changes; the other reads a list once inside a coroutine. Domain provinces are
 * mapped to cache rows and upserted, and deleteAllProvinces empties the table.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import com.weldaza.fma.core.data.cache.entity.CachedCountry
import com.weldaza.fma.core.data.cache.entity.CachedProvince
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.data.mapper.toCache
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ProvinceDao : BaseDao<CachedProvince>() {
    fun getProvincesByCountry(country: CachedCountry, orderBy: List<Pair<String, Boolean>>) =
        queryProvinces(DynamicQuery("SELECT * FROM province WHERE countryId = ? ${QueryUtils.orderByClause(orderBy)}", arrayOf(country.id)))

    /**
     * Unlike getProvincesByCountry, this returns a single snapshot, so the caller does not see
     * later changes to the table.
     */
    suspend fun getProvinces(country: CachedCountry, orderBy: List<Pair<String, Boolean>>) =
        queryProvinceList(DynamicQuery("SELECT * FROM province WHERE countryId = ? ${QueryUtils.orderByClause(orderBy)}", arrayOf(country.id)))

    suspend fun storeProvinces(provinces: List<Province>) =
        upsertAll(provinces.map { it.toCache() })

    @RawQuery(observedEntities = [CachedProvince::class])
    protected abstract fun queryProvinces(query: DynamicQuery): Flow<List<CachedProvince>>

    @RawQuery(observedEntities = [CachedProvince::class])
    protected abstract suspend fun queryProvinceList(query: DynamicQuery): List<CachedProvince>

    @Query("DELETE FROM province")
    abstract suspend fun deleteAllProvinces(): Int
}
