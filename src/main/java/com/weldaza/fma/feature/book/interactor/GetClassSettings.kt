package com.weldaza.fma.feature.book.interactor

import com.weldaza.fma.core.visit.FitmetrixEntity
import com.weldaza.fma.core.domain.FlowUseCase
import com.weldaza.fma.feature.book.domain.interactor.model.ClassSettings
import com.weldaza.fma.feature.book.domain.interactor.model.Fitmetrix
import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetClassSettings(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getSiteSettings: GetSiteSettings
) : FlowUseCase<Unit, ClassSettings> {

    override operator fun invoke(params: Unit): Flow<ClassSettings> {
        val selectedGymInfoFlow = getSelectedGymInfo()
        val siteSettingsFlow = getSiteSettings()
        return combine(selectedGymInfoFlow, siteSettingsFlow) { selectedStudio, siteSettings ->
            with(selectedStudio.settings) {
                ClassSettings(
                    substituteClassInRed = siteSettings.substituteInRed,
                    studioCountryCode = studioCountryCode,
                    classSignInAllowed = classSignInAllowed,
                    apptRequestsOnlyFlag = apptRequestsOnlyFlag,
                    classSelfSignInAllowed = classSelfSignInAllowed,
                    classSelfSignInEnabled = classSelfSignInEnabled,
                    useRegionCurrency = useRegionCurrency,
                    areAppointmentsRequestOnly = apptRequestsOnly,
                    studioLocale = studioLocale,
                    allowNewClientsToCreateAccounts = allowNewClientsToCreateAccounts,
                    classSignInWindowMin = siteSettings.classSignInWindowMin,
                    fitmetrixEntity = when(val entity = selectedStudio.fitmetrixEntity) {
                        is FitmetrixEntity.Item -> {
                            Fitmetrix.Item(entity.id, entity.name)
                        }
                        FitmetrixEntity.Empty -> {
                            Fitmetrix.Empty
                        }
                    }
                )
            }
        }
    }
}
