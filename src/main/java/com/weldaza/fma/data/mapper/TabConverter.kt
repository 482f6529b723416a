package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.visit.SubscriberTab

/** The membership (single-day) tab of a class tab's programs; none for a tab without programs. */
object TabConverter {
    /**
     * Keeps the id, title and programs; sortOrder goes back to the MembershipTab default of 3.
     */
    fun toMembershipTab(tab: SubscriberTab.ClassTab): SubscriberTab.MembershipTab? =
        tab.takeIf { it.items.isNotEmpty() }?.let { SubscriberTab.MembershipTab(it.id, it.title, it.items) }
}
