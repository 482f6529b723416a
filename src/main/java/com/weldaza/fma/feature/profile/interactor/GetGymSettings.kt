/*
 * Reads the selected gym's settings, either once through a suspending call or as a flow that
 * follows the selected gym info.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import com.weldaza.fma.core.visit.GymSettings
import com.weldaza.fma.core.visit.UseCase2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetGymSettings(
    private val getSelectedGymInfo: GetSelectedGymInfo
) : UseCase2<Unit, GymSettings> {
    suspend fun asSuspending(): GymSettings {
        return getSelectedGymInfo.getSelectedGymInfo().settings
    }

    /**
     * The parameter is ignored, and each upstream emission yields one settings value.
     */
    override fun invoke(param: Unit?): Flow<GymSettings> {
        return getSelectedGymInfo().map {
            it.settings
        }
    }
}
