package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entity.CachedGenderOption

/** Cache of gender options, by the key of the request that returned them. */
@Dao
abstract class GenderOptionsCacheService : BaseDao<CachedGenderOption>() {

    /**
     * Both key parts must match exactly, and an unknown key gives an empty list.
     */
    @Query("SELECT * FROM gender_options WHERE key_id = :id AND key_parameters = :parameters")
    abstract suspend fun findByKey(id: String, parameters: String): List<CachedGenderOption>
}
