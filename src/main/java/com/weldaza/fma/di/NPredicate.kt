/*
 * Reads the ProfileField flag workPhoneRequired as a receiver predicate.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.visit.ProfileField

val NPredicate: ProfileField.() -> Boolean = { workPhoneRequired }
