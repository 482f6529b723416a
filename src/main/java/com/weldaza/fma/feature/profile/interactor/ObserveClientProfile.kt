/*
 * Exposes the profile repository's state flow as is. The parameter is ignored, and no mapping or
 * caching is added.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.feature.profile.update.ClientProfileRepository
import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import kotlinx.coroutines.flow.Flow

class ObserveClientProfile(
    private val clientProfileRepository: ClientProfileRepository,
) : UseCase2<Unit, ClientProfileState> {
    override fun invoke(param: Unit?): Flow<ClientProfileState> = clientProfileRepository.state
}
