/*
 * Separate function object with the same behavior, also returning zero on every call.
 */
package com.weldaza.fma.classes.service

object ZeroDefaultFunctionB : () -> Int {
    override fun invoke() = 0
}
