/*
 * Validates a selected country by fetching the supported list from the profile repository and
 * checking membership, and reports a Missing or Unsupported tag on failure.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.common.domain.param.CountryRequest
import com.weldaza.fma.data.repository.ProfileRepository
import com.weldaza.fma.feature.profile.interactor.ValidationStage

class CountryValidator(
    private val worldRegionsRepository: ProfileRepository,
) : ValidationStage<Country?> {
    sealed class Reason : ProfileEditorValidator.ValidatorTag {
        object Missing : Reason()

        object Unsupported : Reason()
    }

    override suspend fun resolve(
        value: PresentationState<Country?>,
        mode: ValidationStage.ValidationMode
    ): ValidationResult {
        // The list is fetched with a default request on every resolve call, before the null check
        // runs.
        val availableCountries = worldRegionsRepository.getCountriesSuspend(CountryRequest())
        val selectedCountry = value.value
        return when {
            // A null selection is reported as Missing even when the list is empty; otherwise
            // contains compares by Country equality.
            selectedCountry == null -> ValidationResult.Invalid(Reason.Missing)
            availableCountries.contains(selectedCountry) -> ValidationResult.Valid
            else -> ValidationResult.Invalid(Reason.Unsupported)
        }
    }
}
