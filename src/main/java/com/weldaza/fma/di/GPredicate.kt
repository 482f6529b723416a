/*
 * Reads the ProfileField flag isGenderRequired as a receiver predicate.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.visit.ProfileField

val GPredicate: ProfileField.() -> Boolean = { isGenderRequired }
