@file:JvmName("ToolbarUtilsKt")

package com.weldaza.fma.toolbar

import android.graphics.PorterDuff
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.weldaza.fma.theme.resolveColorAttribute
import com.weldaza.yogaroom.R

/**
 * Sets up a toolbar with the navigation controller, using the controller's top level
 * destinations
 *
 * @param navController The navigation controller to use for this binding
 */
fun Toolbar.setupWithNavControllerTopDestinations(
    navController: NavController
) {
    val topLevelDestinations = ToolbarDestinationCollections.getTopLevelDestinationsForNavController(navController)
    // With no openable layout, top-level destinations show no navigation icon and all others show
    // Up.
    val appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener(FallbackNavigateUpListener { false })
        .build()
    // NavigationUI then sets the navigation icon and click listener on destination changes, which
    // can replace values set by withNavIcon.
    this.setupWithNavController(navController, appBarConfiguration)
}

/**
 * Add a navigation back button to the toolbar, with drawable modifications
 */
fun Toolbar.withBackButton(navigationOnClickListener: View.OnClickListener): Toolbar {
    this.withNavIcon(R.drawable.ic_arrow_back_white_24dp, navigationOnClickListener)
    return this
}

/**
 * Add a navigation close button to the toolbar, with drawable modifications
 */
fun Toolbar.withCloseButton(listener: View.OnClickListener?): Toolbar {
    this.withNavIcon(R.drawable.ic_close_white_24dp, listener)
    return this
}

/**
 * Add a navigation close button to the toolbar and a custom callback, with drawable modifications
 */
fun Toolbar.withCloseButton(func: (View) -> Unit): Toolbar {
    this.withCloseButton(ToolbarClickListener(func))
    return this
}

/**
 * Add modified navigation icon to the toolbar
 */
fun Toolbar.withNavIcon(@DrawableRes icon: Int, listener: View.OnClickListener?): Toolbar {
    this.navigationIcon = ContextCompat.getDrawable(this.context, icon)?.apply {
        // Auto-mirroring flips the arrow in right-to-left layouts.
        DrawableCompat.setAutoMirrored(this, true)
        // SRC_ATOP recolors only the opaque pixels, keeping the icon's shape and alpha.
        this.setColorFilter(this@withNavIcon.context.resolveColorAttribute(R.attr.brandContrastingColor), PorterDuff.Mode.SRC_ATOP)
    }
    // A null listener leaves the icon without any click handling.
    this.setNavigationOnClickListener(listener)
    return this
}
