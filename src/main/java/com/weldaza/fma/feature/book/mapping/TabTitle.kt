/*
 * Picks a tab's title: the tab's own title when it is not null, otherwise a built-in string for
 * that tab kind. ClassTab and MembershipTab share the enrollments string, and OtherTab always uses
 * its own title.
 */
package com.weldaza.fma.feature.book.mapping

import android.content.Context
import com.weldaza.fma.core.visit.SubscriberTab
import com.weldaza.yogaroom.R

fun SubscriberTab.tabTitle(context: Context): String =
    when (this) {
        is SubscriberTab.AppointmentsTab -> title ?: context.getString(R.string.tab_appointments)
        is SubscriberTab.ClassesTab -> title ?: context.getString(R.string.tab_classes)
        is SubscriberTab.ClassTab -> title ?: context.getString(R.string.tab_enrollments)
        is SubscriberTab.MembershipTab -> title ?: context.getString(R.string.tab_enrollments)
        is SubscriberTab.OtherTab -> title
    }
