package com.weldaza.fma.core.visit.mapper

import com.weldaza.fma.core.visit.SubscriberTab

/** A tab's stable id in a pager: its kind and its id at the studio. */
object SubscriberTabMapper {
    /**
     * For example, sortOrder 2 and id 57 give 2000000057; ids stay distinct while the studio ids
     * are below one billion.
     */
    fun toId(tab: SubscriberTab): Long = tab.sortOrder * 1_000_000_000L + tab.id
}
