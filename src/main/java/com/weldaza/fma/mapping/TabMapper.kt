/*
 * Converts cached and remote tabs to one subscriber tab model; both entry points feed one private
 * switch on the type string.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.cache.entity.CachedTab
import com.weldaza.fma.core.data.remote.model.TabDto
import com.weldaza.fma.core.visit.SubscriberTab

/** Tabs of the tabs API and the cache, by their type: Classes, Appointments, Class (enrollments), Membership. */
object TabMapper {
    /**
     * Cached program ids are one comma-joined string, and non-integer pieces are dropped: "3,,x,7"
     * gives [3, 7].
     */
    fun map(tab: CachedTab): SubscriberTab =
        map(tab.type, tab.id.toInt(), tab.title, tab.programIds.split(",").mapNotNull { it.toIntOrNull() })

    fun map(tab: TabDto): SubscriberTab = map(tab.type, tab.id.toInt(), tab.title, tab.programIds)

    /**
     * Matching is exact and case-sensitive. Only OtherTab, the fallback, turns a null title into
     * an empty one.
     */
    private fun map(type: String, id: Int, title: String?, programIds: List<Int>): SubscriberTab = when (type) {
        "Classes" -> SubscriberTab.ClassesTab(id, title, programIds)
        "Appointments" -> SubscriberTab.AppointmentsTab(id, title, programIds)
        "Class" -> SubscriberTab.ClassTab(id, title, programIds)
        "Membership" -> SubscriberTab.MembershipTab(id, title, programIds)
        else -> SubscriberTab.OtherTab(id, title.orEmpty(), programIds)
    }
}
