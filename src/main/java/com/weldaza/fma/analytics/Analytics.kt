/*
 * Builds breadcrumb log entries and writes each one through Logging.write; no state is shared
 * between calls. The string-taking wrappers logAction and logCartAction wrap raw text in
 * breadcrumb value types and pass it to the typed logEvent and logCartEvent. logScreenView writes
 * a viewed log built from a ScreenView, and cart events flatten a nullable cart into string
 * attributes.
 */
@file:JvmName("Analytics")

package com.weldaza.fma.analytics

import app.logging.Logging
import app.logging.breadcrumb.AttributeKey
import app.logging.breadcrumb.ActionName as BreadcrumbAction
import app.logging.breadcrumb.FeatureName as BreadcrumbFeature
import app.logging.breadcrumb.BreadcrumbName
import app.logging.breadcrumb.Region as BreadcrumbSource
import app.logging.breadcrumb.StatusName as BreadcrumbStatus
import app.logging.breadcrumb.BreadcrumbType
import app.logging.breadcrumb.createStatusLog
import app.logging.breadcrumb.createViewedLog
import com.galrelor.android.api.sales.model.pos.cart.Cart
import java.util.Locale

/**
 * Writes one FEATURE-type status log; callers that pass no extra attributes send an empty map.
 */
fun logEvent(
    name: BreadcrumbName,
    source: BreadcrumbSource?,
    feature: BreadcrumbFeature,
    action: BreadcrumbAction,
    status: BreadcrumbStatus,
    additionalAttributes: Map<AttributeKey, Any> = emptyMap()
) {
    Logging.write(
        createStatusLog(
            name = name,
            breadcrumbType = BreadcrumbType.FEATURE,
            region = source,
            feature = feature,
            action = action,
            status = status,
            additionalAttributes = additionalAttributes,
        )
    )
}

/**
 * Generates Java overloads so Java callers can leave out additionalAttributes.
 */
@JvmOverloads
fun logAction(
    name: String,
    source: String?,
    feature: String,
    action: String,
    status: String,
    additionalAttributes: Map<AttributeKey, Any> = emptyMap()
) {
    // A null source stays null instead of being wrapped, so the log then carries no region.
    logEvent(
        BreadcrumbName(name),
        source?.let { BreadcrumbSource(it) },
        BreadcrumbFeature(feature),
        BreadcrumbAction(action),
        BreadcrumbStatus(status),
        additionalAttributes = additionalAttributes
    )
}

/**
 * Takes both the name and the screen from the ScreenView and records the entry as type
 * SCREEN_VIEW.
 */
fun logScreenView(
    screenView: ScreenView,
    source: BreadcrumbSource?,
    additionalAttributes: Map<AttributeKey, Any> = emptyMap(),
) {
    Logging.write(
        createViewedLog(
            name = screenView.name,
            breadcrumbType = BreadcrumbType.SCREEN_VIEW,
            region = source,
            screen = screenView.screen,
            additionalAttributes = additionalAttributes
        )
    )
}

/**
 * The feature is always FlowNames.cartCheckout. Every attribute value becomes a String, and a null
 * anywhere in a chain falls back to orEmpty(), so all nine keys are written even when cart or
 * locale is null. For example, a cart with 3 items and no payments gives ITEMS "3" and PAYMENTS
 * "0", and PAYMENT_METHOD comes out empty because firstOrNull() is null. Only the first payment's
 * method type is recorded.
 */
fun logCartEvent(
    name: BreadcrumbName,
    source: BreadcrumbSource?,
    status: BreadcrumbStatus,
    clientId: Int?,
    cart: Cart?,
    locale: Locale?
) {
    Logging.write(
        createStatusLog(
            name = name,
            breadcrumbType = BreadcrumbType.FEATURE,
            region = source,
            feature = FlowNames.cartCheckout,
            action = BreadcrumbAction(""),
            status = status,
            additionalAttributes = mapOf(
                AttributeKey.CART_ID to cart?.id.orEmpty(),
                AttributeKey.STAFF_ID to cart?.salesRep?.user?.id?.toString().orEmpty(),
                AttributeKey.CLIENT_ID to clientId?.toString().orEmpty(),
                AttributeKey.LOCATION_ID to cart?.location?.locationId?.toString().orEmpty(),
                AttributeKey.COUNTRY to locale?.country.orEmpty(),
                AttributeKey.ITEMS to cart?.items?.size?.toString().orEmpty(),
                AttributeKey.PAYMENTS to cart?.payments?.size?.toString().orEmpty(),
                AttributeKey.PAYMENT_METHOD to cart?.payments?.firstOrNull()?.paymentMethod?.type.orEmpty(),
                AttributeKey.CART_TOTAL to cart?.cartTotal?.toString().orEmpty()
            )
        )
    )
}

/**
 * String-based form of logCartEvent that wraps name, source and status the same way logAction
 * does.
 */
fun logCartAction(
    name: String,
    source: String?,
    status: String,
    clientId: Int?,
    cart: Cart?,
    locale: Locale?
) {
    logCartEvent(
        BreadcrumbName(name),
        source?.let { BreadcrumbSource(it) },
        BreadcrumbStatus(status),
        clientId,
        cart,
        locale
    )
}
