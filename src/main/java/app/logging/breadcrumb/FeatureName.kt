/*
 * Typed wrapper for a feature label stored under the feature attribute.
 */
package app.logging.breadcrumb

import kotlin.jvm.JvmInline

@JvmInline
value class FeatureName(val value: String)
