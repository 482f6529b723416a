package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import com.weldaza.fma.core.data.cache.entity.CachedModule

/** Cache of home modules. */
@Dao
abstract class ModuleDao : BaseDao<CachedModule>()
