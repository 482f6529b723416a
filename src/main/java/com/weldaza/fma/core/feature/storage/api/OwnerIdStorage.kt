package com.weldaza.fma.core.feature.storage.api

/**
 * Keeps the brand owner's id when it was given to the app; -1 when none was.
 */
interface OwnerIdStorage {
    fun setOwnerId(id: Int)

    /**
     * Returns -1 when no id was set, so check for it before use.
     */
    fun getOwnerId(): Int
}
