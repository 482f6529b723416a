/*
 * Returns the user's photo Uri straight from UserRepository on every call, synchronously; params
 * are ignored.
 */
package com.weldaza.fma.feature.profile.interactor

import android.net.Uri
import com.weldaza.fma.core.visit.UseCase3 as SyncUseCase
import com.weldaza.fma.data.repository.UserRepository

class GetUserPhotoUri(private val userRepository: UserRepository) : SyncUseCase<Unit, Uri> {
    override operator fun invoke(params: Unit?): Uri {
        return userRepository.photoUri
    }
}
