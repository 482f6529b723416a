/*
 * Typed wrapper for the breadcrumb name that starts each log message.
 */
package app.logging.breadcrumb

import kotlin.jvm.JvmInline

@JvmInline
value class BreadcrumbName(val value: String)
