/*
 * Typed wrapper for the screen label stored under the screen attribute.
 */
package app.logging.breadcrumb

import kotlin.jvm.JvmInline

@JvmInline
value class BreadcrumbScreen(val value: String)
