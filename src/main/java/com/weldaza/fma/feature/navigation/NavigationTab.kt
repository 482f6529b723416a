/*
 * Defines the root navigation tabs as six singleton objects under a sealed class. Each one bundles
 * a destination id, a title string resource and an icon drawable resource. Because the class is
 * sealed and every subtype is an object, these six are the only possible values. A `when` over
 * NavigationTab can therefore cover every case.
 */
package com.weldaza.fma.feature.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.weldaza.yogaroom.R

/**
 * Root-level navigation tabs with their destination id, title and icon.
 */
sealed class NavigationTab(@IdRes val id: Int, @StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {

    object HomeTab : NavigationTab(
        R.id.home_nav,
        R.string.navigation_tab_home,
        R.drawable.ic_bottom_nav_home
    )

    object VideoTab : NavigationTab(
        R.id.video_nav,
        R.string.navigation_tab_video,
        R.drawable.ic_bottom_nav_video
    )

    object BuyTab : NavigationTab(
        R.id.buy_nav,
        R.string.navigation_tab_buy,
        R.drawable.ic_bottom_nav_buy
    )

    object BookTab : NavigationTab(
        R.id.book_nav,
        R.string.navigation_tab_book,
        R.drawable.ic_bottom_nav_book
    )

    object ProfileTab : NavigationTab(
        R.id.profile_nav,
        R.string.navigation_tab_profile,
        R.drawable.ic_bottom_nav_profile
    )

    object MoreTab : NavigationTab(
        R.id.more_nav,
        R.string.navigation_tab_more,
        R.drawable.ic_bottom_nav_more
    )
}
