package com.weldaza.fma.feature.navigation.presentation

import com.weldaza.fma.core.visit.Membership
import com.google.zxing.BarcodeFormat

/**
 * A row of the More list, as [com.weldaza.fma.feature.navigation.presentation.mapper.toPresentation] makes it from a
 * [com.weldaza.fma.feature.navigation.results.HomeEvent]: the sign-in prompt, the member's barcode, or an item with
 * its title that opens its screen.
 */
sealed class NavItemPresentation {

    /** The sign-in prompt, for a user who is not signed in. */
    object Login : NavItemPresentation()

    /** The member's client id [code] as a barcode in [barcodeFormat], with the studio's [locationName] if any. */
    data class Barcode(
        val code: String,
        val barcodeFormat: BarcodeFormat,
        val locationName: String
    ) : NavItemPresentation()

    /** An item that opens a screen; [title] is what the row shows. */
    sealed class Item(val title: String) : NavItemPresentation()

    /**
     * Items are plain classes, so two with equal titles aren't equal. MoreAdapter shows every Item
     * alike, by its title, and hands the tapped one to its listener.
     */
    class WhatsHot(title: String, val promosGroup: Membership) : Item(title)

    class Buy(title: String) : Item(title)

    class Perkville(title: String) : Item(title)

    class Reviews(title: String) : Item(title)

    class LocationInfo(title: String) : Item(title)

    class Notifications(title: String) : Item(title)

    class Settings(title: String) : Item(title)

    class SignOut(title: String) : Item(title)
}
