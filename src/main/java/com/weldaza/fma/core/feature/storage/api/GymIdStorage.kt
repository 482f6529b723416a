package com.weldaza.fma.core.feature.storage.api

import kotlinx.coroutines.flow.Flow

/**
 * Keeps the id of the selected gym; -1 when none is selected.
 */
interface GymIdStorage {
    /**
     * Callers treat -1 from either getter as no gym selected.
     */
    fun setLong(value: Long)

    fun getLong(): Long

    fun getLongFlow(): Flow<Long>
}
