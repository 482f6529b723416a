package com.weldaza.fma.owner.provider

import app.config.AppConfig
import com.weldaza.fma.core.feature.owner.provider.OwnerIdProvider
import com.weldaza.fma.core.feature.storage.api.OwnerIdStorage

/**
 * Provides the stored owner ID, or the configured default owner ID when none is stored.
 */
class DefaultOwnerIdSupplier(private val ownerIdStorage: OwnerIdStorage) : OwnerIdProvider {

    override fun invoke(unit: Unit): Int {
        val ownerId = ownerIdStorage.getOwnerId()
        // -1 is the value the storage returns when no ID has been saved. In that case the
        // configured default is used.
        return if (ownerId == DEFAULT_OWNER_ID) {
            AppConfig.getDefaultOwnerId().toInt()
        } else {
            ownerId
        }
    }

    private companion object {
        private const val DEFAULT_OWNER_ID = -1
    }
}
