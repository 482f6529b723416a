/*
 * Builds an autopay category name for the given group. A null id becomes 0, a null name becomes
 * "", and a missing type is read as "other".
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.core.visit.AutopayCategory
import com.galrelor.domain.ProgramType

internal fun ServiceCategory.toServiceCategoryItem(groupId: Long): AutopayCategory.CategoryName {
    return AutopayCategory.CategoryName(
        categoryId = id?.toLong() ?: 0,
        groupId = groupId,
        name = name ?: "",
        type = ProgramType.fromString(type ?: "other")
    )
}
