package com.weldaza.fma.api

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.browser.customtabs.CustomTabsIntent
import com.weldaza.fma.browser.branding.applyBranding
import com.weldaza.yogaroom.R

/**
 * Builds **branded** [CustomTabsIntent]s.
 *
 * * Uses the branded app-bar colors from the given theme (defaults to [R.style.FitnessBmaTheme]).
 *
 * @param appContext Application context used to resolve theme-aware colors.
 * @param themeResId Theme used for branding.
 */
class CustomTabsFactory(
    appContext: Context,
    @StyleRes themeResId: Int = R.style.FitnessBmaTheme
) {

    /**
     * Created once, so branding colors resolve against themeResId rather than the application
     * context's own theme.
     */
    private val themeWrapper: ContextThemeWrapper = ContextThemeWrapper(appContext, themeResId)

    /**
     * Build a new branded [CustomTabsIntent].
     *
     * @param builder Builder hook to customize [CustomTabsIntent].
     * @return A ready-to-launch [CustomTabsIntent] with app branding applied.
     */
    fun buildIntent(
        builder: CustomTabsIntent.Builder.() -> Unit = {}
    ): CustomTabsIntent {
        // A new builder is made per call, so one caller's customizations never leak into another
        // intent. The caller hook runs after branding, so it has the last word on any option both
        // set.
        val intentBuilder = CustomTabsIntent.Builder()

        // Apply branding (e.g., toolbar color) from theme.
        intentBuilder.applyBranding(themeWrapper)

        // Let the caller customize the builder.
        builder(intentBuilder)

        return intentBuilder.build()
    }
}
