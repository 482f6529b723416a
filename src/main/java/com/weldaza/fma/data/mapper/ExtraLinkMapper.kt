/*
 * Turns an extra link into a titled link, replacing a missing label or URL with empty text.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.ExtraLink
import com.weldaza.fma.core.visit.SortOrderItem

fun ExtraLink.toSortOrderItem(): SortOrderItem = SortOrderItem(title = label.orEmpty(), url = url.orEmpty())
