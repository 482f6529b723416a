/*
 * Reports whether there is a review at all: any non-null review gives true.
 */
package com.weldaza.fma.review

import androidx.arch.core.util.Function
import com.weldaza.fma.core.visit.Review

class RelationEnabledMapper : Function<Review?, Boolean> {
    override fun apply(it: Review?): Boolean = it != null
}
