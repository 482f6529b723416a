/*
 * Drives the account form in two steps: loadingState starts at EMAIL, and proceedToNextStep moves
 * it to DETAILS with no way back. checkAccountStatus and createAccount run their interactors in
 * viewModelScope and turn any thrown Exception into Resource.Failure. Both call loadingCallback
 * with true before the work and with false before the result is delivered.
 */
package com.weldaza.fma.feature.authentication

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.feature.authentication.domain.AccountDetails
import com.weldaza.fma.feature.authentication.domain.AccountStatus
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccountInteractor
import com.weldaza.fma.feature.authentication.domain.interactor.DoesUserExistsInteractor
import com.weldaza.fma.feature.authentication.domain.interactor.params.DoesUserExistsParams
import com.weldaza.fma.feature.login.domain.interactor.GetCountries
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * View model for the CreateAccountFragment: first the e-mail check, then the account's details.
 */
class CreateAccountViewModel(
    private val doesUserExists: DoesUserExistsInteractor,
    private val createAccountInteractor: CreateAccountInteractor,
    getCountries: GetCountries
) : ViewModel() {

    /** The step of the form: the e-mail alone, then the account's details. */
    enum class Step { EMAIL, DETAILS }

    private val mutableLoadingState = MutableLiveData(Step.EMAIL)
    val loadingState: LiveData<Step> = mutableLoadingState

    /**
     * The block starts when the LiveData first has an active observer, and once it has emitted it
     * does not run again. A failed load therefore stays failed for this view model's life.
     */
    val countries: LiveData<Resource<List<Country>>> = liveData {
        emit(try {
            Resource.Success(getCountries())
        } catch (e: Exception) {
            Resource.Failure(e)
        })
    }

    fun proceedToNextStep() {
        mutableLoadingState.value = Step.DETAILS
    }

    fun checkAccountStatus(
        username: String,
        loadingCallback: (Boolean) -> Unit,
        callback: (Resource<AccountStatus>) -> Unit
    ) {
        loadingCallback(true)
        viewModelScope.launch {
            val result = try {
                Resource.Success(doesUserExists(DoesUserExistsParams(username)))
            } catch (e: Exception) {
                Resource.Failure(e)
            }
            // Loading is turned off before the result is handed over, on the main thread that
            // viewModelScope uses.
            loadingCallback(false)
            callback(result)
        }
    }

    /**
     * Each call returns a new LiveData and starts a new creation. The result is set with value,
     * which is allowed because viewModelScope runs on the main thread.
     */
    fun createAccount(details: AccountDetails, loadingCallback: (Boolean) -> Unit): LiveData<Resource<AccountDetails>> =
        MutableLiveData<Resource<AccountDetails>>().apply {
            loadingCallback(true)
            viewModelScope.launch {
                val result = try {
                    Resource.Success(createAccountInteractor(details))
                } catch (e: Exception) {
                    Resource.Failure(e)
                }
                loadingCallback(false)
                value = result
            }
        }

    /**
     * Example: "  " gives EmailMissing and "abc" gives EmailInvalid.
     */
    fun validateEmail(email: String): ValidationError? = when {
        email.isBlank() -> ValidationError.EmailMissing
        !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> ValidationError.EmailInvalid
        else -> null
    }

    /**
     * Errors come in a fixed order: first name, last name, then country, and an empty list means
     * the details pass. Example: "", "Doe", null gives FirstNameMissing then CountryMissing.
     */
    fun validateDetails(
        password: String,
        firstName: String,
        lastName: String,
        countryCode: String?
    ): List<ValidationError> = listOfNotNull(
        ValidationError.FirstNameMissing.takeIf { firstName.isBlank() },
        ValidationError.LastNameMissing.takeIf { lastName.isBlank() },
        ValidationError.CountryMissing.takeIf { countryCode.isNullOrBlank() }
    )

    /** The country of the device's locale, to select first. */
    fun findCountry(countries: List<Country>): Country? =
        countries.find { it.code.equals(Locale.getDefault().country, ignoreCase = true) }
}
