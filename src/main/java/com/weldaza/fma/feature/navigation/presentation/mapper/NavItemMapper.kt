/*
 * Turns a HomeEvent into the navigation item it stands for. Barcode and WhatsHot carry their own
 * data into the item. Every other case builds a fixed item whose title is read from string
 * resources through the given Context, so the Context must be able to resolve this app's
 * resources.
 */
package com.weldaza.fma.feature.navigation.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.location.settings.mapping.toBarcodeFormat
import com.weldaza.fma.feature.navigation.results.HomeEvent
import com.weldaza.fma.feature.navigation.presentation.NavItemPresentation
import com.weldaza.yogaroom.R

fun HomeEvent.toPresentation(context: Context): NavItemPresentation {
    // The when has no else branch, so adding a HomeEvent case fails to compile until it gets a
    // mapping here.
    return when (this) {
        HomeEvent.Idle -> {
            NavItemPresentation.Login
        }

        is HomeEvent.Barcode -> {
            // A null location name becomes an empty string, and the barcode format is converted
            // with toBarcodeFormat before it reaches the presentation.
            NavItemPresentation.Barcode(
                code = code,
                barcodeFormat = barcodeFormat.toBarcodeFormat(),
                locationName = locationName.orEmpty()
            )
        }

        is HomeEvent.WhatsHot -> {
            // The item's title is the promo group's name, and the whole group is passed along with
            // it.
            val toString = promosGroup.name
            NavItemPresentation.WhatsHot(
                toString, promosGroup
            )

        }

        HomeEvent.Loading -> {
            NavItemPresentation.Buy(context.getString(R.string.navigation_tab_buy))
        }

        HomeEvent.Error -> {
            NavItemPresentation.Perkville(context.getString(R.string.menu_perkville))
        }

        HomeEvent.Empty -> {
            NavItemPresentation.Reviews(context.getString(R.string.menu_reviews))
        }

        HomeEvent.Closed -> {
            NavItemPresentation.LocationInfo(context.getString(R.string.location_info))
        }

        HomeEvent.Open -> {
            NavItemPresentation.Notifications(context.getString(R.string.menu_notifications))
        }

        HomeEvent.Dismissed -> {
            NavItemPresentation.Settings(context.getString(R.string.menu_settings))
        }

        HomeEvent.Refresh -> {
            NavItemPresentation.SignOut(context.getString(R.string.sign_out))
        }

    }
}
