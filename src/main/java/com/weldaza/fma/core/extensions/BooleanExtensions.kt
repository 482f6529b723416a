/*
 * Reads a nullable Boolean as true only when it is true, with null counting as false.
 */
package com.weldaza.fma.core.extensions

fun Boolean?.isTrue(): Boolean = this == true
