/*
 * Validates a country and province pair against the required-field settings and the provinces the
 * repository lists for that country. When the province is not required, everything passes.
 * Otherwise a country must be present, and its province list decides the result. Countries with no
 * listed provinces accept only a null province, while countries with provinces need one from the
 * list.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.data.repository.ProfileRepository
import com.weldaza.fma.common.domain.param.ProvinceRequest
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.interactor.ValidationStage

internal class ProvinceValidator(
    private val getRequiredProfileFields: GetRequiredProfileFields,
    private val worldRegionsRepository: ProfileRepository,
) : ValidationStage<Pair<Country?, Province?>> {

    sealed class ProvinceValidationError : ProfileEditorValidator.ValidatorTag {
        object ProvinceNotSupported : ProvinceValidationError()
        object ProvinceMissing : ProvinceValidationError()
        object UnexpectedProvince : ProvinceValidationError()
        object MissingCountry : ProvinceValidationError()
    }

    override suspend fun resolve(
        state: PresentationState<Pair<Country?, Province?>>,
        mode: ValidationStage.ValidationMode
    ): ValidationResult {

        // A null pair is treated as both parts null, so when the province is required it fails as
        // MissingCountry.
        val (country, province) = state.value ?: (null to null)
        val requiredProfileFields = getRequiredProfileFields()
        if (!requiredProfileFields.stateRequired) {
            return ValidationResult.Valid
        }
        if (country == null) {
            return ValidationResult.Invalid(ProvinceValidationError.MissingCountry)
        }

        // This suspending lookup runs on every call, but only after the required and country
        // checks have passed.
        val countryProvinces = worldRegionsRepository
            .getProvincesSuspend(ProvinceRequest(country))
        return when {
            // A null list and an empty list both mean the country has no provinces; for example,
            // such a country with province null is Valid.
            countryProvinces.isNullOrEmpty() -> {
                if (province == null) {
                    ValidationResult.Valid
                } else {
                    ValidationResult.Invalid(ProvinceValidationError.UnexpectedProvince)
                }
            }
            province == null -> {
                ValidationResult.Invalid(ProvinceValidationError.ProvinceMissing)
            }
            // Membership relies on Province equality, so a province matching none of the listed
            // entries becomes ProvinceNotSupported.
            countryProvinces.contains(province) -> {
                ValidationResult.Valid
            }
            else -> {
                ValidationResult.Invalid(ProvinceValidationError.ProvinceNotSupported)
            }
        }
    }
}
