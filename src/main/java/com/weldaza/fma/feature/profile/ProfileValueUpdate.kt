/*
 * Changes a ClientProfileState by setting a LiabilityAnswer as PresentationState.Value through
 * copy's first parameter, leaving the other fields at copy's defaults.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import com.weldaza.fma.feature.profile.presentation.PresentationState
import com.weldaza.fma.feature.profile.update.LiabilityAnswer

internal class ProfileValueUpdate(private val value: LiabilityAnswer) :
    Function1<ClientProfileState, ClientProfileState> {

    override fun invoke(profile: ClientProfileState): ClientProfileState {
        return profile.copy(PresentationState.Value(value))
    }
}
