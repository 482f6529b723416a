/*
 * Shared BreadcrumbName values that are passed as the name argument to the Analytics logging
 * functions.
 */
package com.weldaza.fma.analytics

import app.logging.breadcrumb.BreadcrumbName

/**
 * Names are readable phrases with capitals and spaces, unlike the dash-separated feature and
 * region values.
 */
object EventNames {
    val addClientToClass = BreadcrumbName("Add Client to Class")

    val removeClientFromClass = BreadcrumbName("Remove Client from Class")

    val removeClientFromWaitlist = BreadcrumbName("Remove Client from Waitlist")

    val cart = BreadcrumbName("Cart")

    val bookAppointment = BreadcrumbName("Book Appointment")

    val cancelAppointment = BreadcrumbName("Cancel Appointment")

    val login = BreadcrumbName("Login")

    val logout = BreadcrumbName("Logout")

    val checkinClientToClass = BreadcrumbName("Checkin Client to Class")

    val checkinClientToAppointment = BreadcrumbName("Checkin Client to Appointment")

    val editClientProfile = BreadcrumbName("Edit Client Profile")

    val changeLocation = BreadcrumbName("Change Location")

    val homeScreenView = BreadcrumbName("Home")

    /**
     * Uses the same wording as ScreenNames.viewScheduleList, but in name form rather than region
     * form.
     */
    val viewScheduleList = BreadcrumbName("Schedule List")

}
