/*
 * Typed wrapper for a breadcrumb action label, kept apart from other strings.
 */
package app.logging.breadcrumb

import kotlin.jvm.JvmInline

@JvmInline
value class ActionName(val value: String)
