package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.cache.entity.CachedServiceCategory
import com.weldaza.fma.core.visit.AutopayCategory
import com.galrelor.domain.ProgramType

/**
 * Maps a cached service category back to the Buy tab's category.
 */
object CachedServiceCategoryMapper {
    /**
     * The stored program type text goes back through ProgramType.fromString.
     */
    fun toAutopayCategory(cached: CachedServiceCategory): AutopayCategory = AutopayCategory.CategoryName(
        categoryId = cached.id,
        groupId = cached.timestamp,
        name = cached.name,
        type = ProgramType.fromString(cached.programType)
    )
}
