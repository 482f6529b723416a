package com.weldaza.fma.analytics

import app.logging.breadcrumb.BreadcrumbName
import app.logging.breadcrumb.BreadcrumbScreen
import java.util.Locale

/**
 * View names are composed of two parts: A name and a screen.
 */
class ScreenView private constructor(
    val name: BreadcrumbName,
    val screen: BreadcrumbScreen,
) {
    /**
     * Equal when both name and screen match, so instances built from the same strings compare
     * equal.
     */
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is ScreenView -> false
            (name == other.name && screen == other.screen) -> true
            else -> false
        }

    /**
     * Uses the same two fields as equals, keeping hashing consistent with equality.
     */
    override fun hashCode(): Int =
        name.hashCode() * 31 + screen.hashCode()

    override fun toString(): String =
        "ScreenView(name=$name, screen=$screen)"

    companion object Factory {
        fun of(name: String, screen: String): ScreenView =
            ScreenView(
                name = BreadcrumbName(name),
                screen = BreadcrumbScreen(screen),
            )

        /**
         * Create a ScreenView from the View Name. The screen will be inferred
         * from the name: lowercased, trimmed and with spaces replaced by dashes.
         * You should only use this method if the screen is specific to the name.
         *
         * If the screen is not specific to this name, try [ScreenView.of] and just
         * always use the same Screen when you want it to be treated as one.
         */
        fun fromName(name: String): ScreenView {
            // Example: " Class Details " gives "class-details". Each single space becomes a dash,
            // so a double space gives "--". Locale.ROOT keeps lowercasing the same on every device
            // locale. The name itself is kept untrimmed.
            val screen = name
                .lowercase(Locale.ROOT)
                .trim()
                .replace(" ", "-")
            return ScreenView(
                name = BreadcrumbName(name),
                screen = BreadcrumbScreen(screen),
            )
        }
    }
}
