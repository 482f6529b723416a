package com.weldaza.fma.owner.storage

import android.content.SharedPreferences
import com.weldaza.fma.core.feature.storage.api.OwnerIdStorage
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Uses shared preferences to set and get an ID. Defaults to -1
 *
 * Creates a new owner ID storage with shared preferences.
 * @param preferences The shared preferences to store the ID in.
 * @param key The key for the owner ID in preferences.
 */
class SharedPreferencesOwnerIdStorage(
    private val preferences: SharedPreferences,
    private val key: String,
) : OwnerIdStorage {

    private val ownerIdFlow = MutableStateFlow(getOwnerId())

    override fun setOwnerId(id: Int) {
        // apply() updates the in-memory preferences at once, so getOwnerId sees the new ID before
        // the disk write ends.
        preferences.edit().putInt(key, id).apply()
        ownerIdFlow.value = id
    }

    override fun getOwnerId(): Int {
        // Returns -1 when nothing is stored, and DefaultOwnerIdSupplier treats -1 as no stored ID.
        return preferences.getInt(key, -1)
    }
}
