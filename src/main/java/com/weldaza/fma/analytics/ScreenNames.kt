/*
 * Shared Region values for the source argument of the logging functions. They are not the
 * BreadcrumbScreen carried by a ScreenView.
 */
package com.weldaza.fma.analytics

import app.logging.breadcrumb.Region as BreadcrumbSource

object ScreenNames {
    val classDetails = BreadcrumbSource("class-details")

    val retail = BreadcrumbSource("retail")

    val viewScheduleDay = BreadcrumbSource("schedule-day")

    val viewScheduleList = BreadcrumbSource("schedule-list")

    val login = BreadcrumbSource("login")

    val appointmentDetails = BreadcrumbSource("appointment-details")

    /**
     * The value's text differs from the property name.
     */
    val home = BreadcrumbSource("home-screen")

    val more = BreadcrumbSource("more")

    val virtualWellness = BreadcrumbSource("virtual-wellness")

    val menu = BreadcrumbSource("menu")
}
