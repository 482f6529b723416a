package com.weldaza.fma.core.visit

import com.galrelor.domain.ProgramType

/**
 * A category of the Buy tab: a service category the studio sells, or the default category of its autopay contracts.
 */
sealed class AutopayCategory {
    data class CategoryName(
        val categoryId: Long,
        val groupId: Long,
        val name: String,
        val type: ProgramType
    ) : AutopayCategory() {
        /**
         * id and programType only alias categoryId and type. Being getters, they don't take part
         * in equals or copy.
         */
        val id: Long get() = categoryId
        val programType: ProgramType get() = type
    }

    object DefaultCategory : AutopayCategory()
}
