/*
 * Room DAO for cached countries. Countries are read with an ORDER BY clause built at run time by
 * QueryUtils, either once or as a flow. The raw queries declare the country table as observed, so
 * the flow emits again when the table changes.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import com.weldaza.fma.core.data.cache.entity.CachedCountry
import com.weldaza.fma.core.visit.Country
import kotlinx.coroutines.flow.Flow

/** Cache of the countries. */
@Dao
abstract class CountryCacheService : BaseDao<CachedCountry>() {

    /**
     * For example, [("name", true)] gives "SELECT * FROM country ORDER BY name ASC", and an empty
     * list gives no ordering.
     */
    fun observeCountries(orderBy: List<Pair<String, Boolean>>): Flow<List<CachedCountry>> =
        queryCountries(DynamicQuery("SELECT * FROM country ${QueryUtils.orderByClause(orderBy)}", emptyArray()))

    suspend fun getCountries(orderBy: List<Pair<String, Boolean>>): List<CachedCountry> =
        queryCountryList(DynamicQuery("SELECT * FROM country ${QueryUtils.orderByClause(orderBy)}", emptyArray()))

    /**
     * Keeps only id and name. Each new row gets the current time as its timestamp, which restarts
     * its expiry.
     */
    suspend fun storeCountries(countries: List<Country>) =
        upsertAll(countries.map { CachedCountry(it.id, it.name) })

    /**
     * Returns the number of rows deleted.
     */
    @Query("DELETE FROM country")
    abstract suspend fun deleteAllCountries(): Int

    @RawQuery(observedEntities = [CachedCountry::class])
    protected abstract fun queryCountries(query: DynamicQuery): Flow<List<CachedCountry>>

    @RawQuery(observedEntities = [CachedCountry::class])
    protected abstract suspend fun queryCountryList(query: DynamicQuery): List<CachedCountry>
}
