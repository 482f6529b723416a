package com.weldaza.fma.owner.storage

import android.content.SharedPreferences
import com.weldaza.fma.core.feature.storage.api.GymIdStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Uses shared preferences to set and get a long value. Defaults to -1L
 *
 * Creates a new long value storage with shared preferences.
 * @param preferences The shared preferences to store the ID in.
 * @param key The key for the long value in preferences
 */
class SharedPreferencesLongStorage(
    private val preferences: SharedPreferences,
    private val key: String,
) : GymIdStorage {

    /**
     * Seeded at construction. After that it changes only through setLong, not through other
     * writers of the key.
     */
    private val longFlow = MutableStateFlow(getLong())

    override fun setLong(value: Long) {
        preferences.edit().putLong(key, value).apply()
        longFlow.value = value
    }

    override fun getLong(): Long {
        // Returns -1L when the key is absent, so a stored -1L cannot be told apart from no value.
        return preferences.getLong(key, DEFAULT_VALUE)
    }

    override fun getLongFlow(): Flow<Long> {
        return longFlow
    }

    private companion object {
        private const val DEFAULT_VALUE = -1L
    }

}
