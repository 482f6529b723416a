package com.weldaza.fma.core.visit

/**
 * A country; its [id] is its ISO code.
 */
data class Country(
    val id: String,
    val code: String,
    val name: String
) {
    /**
     * Lists and spinners that render items by toString show the name.
     */
    override fun toString(): String = name
}
