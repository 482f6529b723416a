/*
 * Loads the country list for the picker and validates step one's name and country fields.
 */
package com.weldaza.fma.feature.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.login.domain.interactor.GetCountries

/**
 * View model for the MigrationStepOneFragment: the legacy account's name and country.
 */
class MigrationStepOneViewModel(getCountries: GetCountries) : ViewModel() {

    /**
     * The builder runs when the data is first observed and emits a single result; any exception
     * from the use case becomes a Failure instead of reaching the observer.
     */
    val countries: LiveData<Resource2<List<Country>>> = liveData {
        emit(try {
            Resource2.Success(getCountries())
        } catch (e: Exception) {
            Resource2.Failure(e)
        })
    }

    /**
     * Errors come in field order, and an empty list means valid; whitespace-only names count as
     * missing, e.g. (" ", "Lee", null) gives FirstNameMissing and CountryUnselected.
     */
    fun validate(firstName: String, lastName: String, countryCode: String?): List<ValidationError> = listOfNotNull(
        ValidationError.FirstNameMissing.takeIf { firstName.isBlank() },
        ValidationError.LastNameMissing.takeIf { lastName.isBlank() },
        ValidationError.CountryUnselected.takeIf { countryCode.isNullOrBlank() }
    )
}
