@file:JvmName("Analytics")

package com.weldaza.fma.analytics

import app.logging.Logging
import app.logging.breadcrumb.AttributeKey
import app.common.logging.breadcrumb.BreadcrumbAction
import app.common.logging.breadcrumb.BreadcrumbFeature
import app.logging.breadcrumb.BreadcrumbName
import app.common.logging.breadcrumb.BreadcrumbSource
import app.common.logging.breadcrumb.BreadcrumbStatus
import app.logging.breadcrumb.BreadcrumbType
import app.common.logging.breadcrumb.createStatusLog
import app.common.logging.breadcrumb.createViewedLog
import com.galrelor.android.api.sales.model.pos.cart.Cart
import java.util.Locale

fun logEvent(
    name: BreadcrumbName,
    source: BreadcrumbSource?,
    feature: BreadcrumbFeature,
    action: BreadcrumbAction,
    status: BreadcrumbStatus,
    additionalAttributes: Map<AttributeKey, Any> = emptyMap()
) {
    Logging.logger.log(
        createStatusLog(
            name = name,
            type = BreadcrumbType.FEATURE,
            source = source,
            scope = feature,
            trigger = action,
            status = status,
            attributes = additionalAttributes,
        )
    )
}

@JvmOverloads
fun logAction(
    name: String,
    source: String?,
    feature: String,
    action: String,
    status: String,
    additionalAttributes: Map<AttributeKey, Any> = emptyMap()
) {
    logEvent(
        BreadcrumbName(name),
        source?.let { BreadcrumbSource(it) },
        BreadcrumbFeature(feature),
        BreadcrumbAction(action),
        BreadcrumbStatus(status),
        additionalAttributes = additionalAttributes
    )
}

fun logScreenView(
    screenView: ScreenView,
    source: BreadcrumbSource?,
    additionalAttributes: Map<AttributeKey, Any> = emptyMap(),
) {
    Logging.logger.log(
        createViewedLog(
            name = screenView.name,
            type = BreadcrumbType.SCREEN_VIEW,
            source = source,
            screen = screenView.screen,
            attributes = additionalAttributes
        )
    )
}

fun logCartEvent(
    name: BreadcrumbName,
    source: BreadcrumbSource?,
    status: BreadcrumbStatus,
    clientId: Int?,
    cart: Cart?,
    locale: Locale?
) {
    Logging.logger.log(
        createStatusLog(
            name = name,
            type = BreadcrumbType.FEATURE,
            source = source,
            scope = FlowNames.cartCheckout,
            trigger = BreadcrumbAction(""),
            status = status,
            attributes = mapOf(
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
