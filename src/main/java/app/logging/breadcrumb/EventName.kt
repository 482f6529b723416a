/*
 * Typed wrapper for an event label, kept apart from plain strings.
 */
package app.logging.breadcrumb

import kotlin.jvm.JvmInline

@JvmInline
value class EventName(val value: String)
