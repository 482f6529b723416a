/*
 * Maps an AutopayCategory to a CategoryItem: a named category keeps its own name, and the default
 * category gets a localized label from the string resources.
 */
package com.weldaza.fma.feature.buy.presentation

import android.content.Context
import com.weldaza.fma.core.visit.AutopayCategory
import com.weldaza.fma.feature.buy.action.CategoryItem
import com.weldaza.yogaroom.R

fun AutopayCategory.toPresentation(context: Context): CategoryItem {
    return when (this) {
        is AutopayCategory.CategoryName -> CategoryItem(this.name)
        is AutopayCategory.DefaultCategory -> CategoryItem(context.getString(R.string.pos_autopay_category))
    }
}
