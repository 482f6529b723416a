/*
 * Function object that returns zero each time it is invoked, usable as a default Int.
 */
package com.weldaza.fma.classes.service

object ZeroDefaultFunction : () -> Int {
    override fun invoke() = 0
}
