package com.weldaza.fma.feature.splash.domain.interactor

import com.weldaza.fma.core.data.storage.preference.OwnerIdStorage
import com.weldaza.fma.core.visit.UseCase
import timber.log.Timber

class OwnerIdUpdater(
    private val ownerIdStorage: OwnerIdStorage
) : UseCase<Map<String, String>, Unit> {

    override operator fun invoke(input: Map<String, String>?) {
        input?.get("ownerId")?.let {
            Timber.d("Updating Owner ID with $it")
            ownerIdStorage.setOwnerId(it.toInt())
        }
    }
}
