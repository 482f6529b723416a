/*
 * Reads the ProfileField flag emailRequired as a receiver predicate.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.visit.ProfileField

val EPredicate: ProfileField.() -> Boolean = { emailRequired }
