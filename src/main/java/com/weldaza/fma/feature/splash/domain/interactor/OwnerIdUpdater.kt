/*
 * Stores the ownerId entry of a string map as an Int; a null map or missing key leaves storage
 * untouched.
 */
package com.weldaza.fma.feature.splash.domain.interactor

import com.weldaza.fma.core.feature.storage.api.OwnerIdStorage
import com.weldaza.fma.core.visit.UseCase3
import timber.log.Timber

class OwnerIdUpdater(
    private val ownerIdStorage: OwnerIdStorage
) : UseCase3<Map<String, String>, Unit> {

    override operator fun invoke(input: Map<String, String>?) {
        input?.get("ownerId")?.let {
            Timber.d("Updating Owner ID with $it")
            // toInt throws NumberFormatException for non-numeric text such as "null".
            ownerIdStorage.setOwnerId(it.toInt())
        }
    }
}
