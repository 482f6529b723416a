/*
 * Extends the Custom Tabs builder to show the page title on a brand-colored toolbar.
 */
@file:JvmName("CustomTabsBrandingKt")

package com.weldaza.fma.browser.branding

import android.content.Context
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.weldaza.fma.theme.resolveColorAttribute
import com.weldaza.yogaroom.R

/**
 * Uses the brand color for the toolbar and shows the page title.
 */
fun CustomTabsIntent.Builder.applyBranding(context: Context): CustomTabsIntent.Builder {
    // The brandColor attribute is resolved against the context's theme.
    val colorSchemeParams = CustomTabColorSchemeParams.Builder()
        .setToolbarColor(context.resolveColorAttribute(R.attr.brandColor))
        .build()

    setDefaultColorSchemeParams(colorSchemeParams)
    setShowTitle(true)
    // Returns this builder so calls keep chaining.
    return this
}
