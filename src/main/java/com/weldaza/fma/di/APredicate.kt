/*
 * Reads the ProfileField flag addressRequired as a receiver predicate.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.visit.ProfileField

val APredicate: ProfileField.() -> Boolean = { addressRequired }
