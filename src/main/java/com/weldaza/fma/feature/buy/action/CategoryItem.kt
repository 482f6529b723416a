package com.weldaza.fma.feature.buy.action

/**
 * A row of the Buy tab's category list: the name it shows.
 */
data class CategoryItem(val name: String)
