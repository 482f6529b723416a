/*
 * Shared BreadcrumbFeature values, written lowercase and dash-separated, for the feature argument.
 * logCartEvent always uses cartCheckout.
 */
package com.weldaza.fma.analytics

import app.logging.breadcrumb.FeatureName as BreadcrumbFeature

object FlowNames {
    val classBooking = BreadcrumbFeature("class-booking")

    val cartCheckout = BreadcrumbFeature("cart-checkout")

    val appointmentBooking = BreadcrumbFeature("appointment-booking")

    val login = BreadcrumbFeature("login")

    val thirdPartyLogin = BreadcrumbFeature("third-party-login")

    val clientProfile = BreadcrumbFeature("client-profile")

    val changeLocation = BreadcrumbFeature("change-location")
}
