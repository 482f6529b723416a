package com.weldaza.fma.core.feature.owner.provider

/**
 * Gives the id of the brand owner whose locations the app shows.
 */
interface OwnerIdProvider {
    /**
     * The Unit default lets callers write provider() with no argument.
     */
    operator fun invoke(unit: Unit = Unit): Int
}
