/*
 * Converts an AutopayCategory into the legacy ServiceCategory model, and every result passes true
 * as its last argument.
 */
package com.weldaza.fma.feature.buy.mapper

import android.content.Context
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.core.visit.AutopayCategory
import com.weldaza.yogaroom.R
import com.galrelor.domain.ProgramType

/**
 * The when covers both subtypes.
 */
fun AutopayCategory.toLegacy(context: Context): ServiceCategory = when (this) {
    is AutopayCategory.DefaultCategory -> {
        // fixed id of the autopay category
        ServiceCategory(
            42096,
            context.getString(R.string.pos_autopay_category),
            ProgramType.OTHER.name,
            true
        )
    }

    is AutopayCategory.CategoryName -> {
        // Named categories keep their own id, name and program type name.
        ServiceCategory(
            this.id.toInt(),
            this.name,
            this.programType.name,
            true
        )
    }
}
