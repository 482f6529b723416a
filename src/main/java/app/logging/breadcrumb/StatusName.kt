/*
 * Typed wrapper for a status label that ends a status log message.
 */
package app.logging.breadcrumb

import kotlin.jvm.JvmInline

@JvmInline
value class StatusName(val value: String)
