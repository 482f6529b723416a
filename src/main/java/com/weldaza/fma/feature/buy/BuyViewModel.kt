/*
 * Loads autopay categories with contracts and exposes them as LiveData, together with a loading
 * flag, a location-mode flag and a login check. fetchCategories collects the interactor's flow in
 * viewModelScope: loading goes true on start, and each emission or failure clears loading and
 * posts a success or error Resource.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.core.visit.AutopayCategory
import com.weldaza.fma.feature.buy.interactor.GetCategoriesWithContracts
import com.weldaza.fma.feature.buy.domain.interactor.model.CategoriesRequest
import com.weldaza.fma.feature.navigation.interactor.GetLocationMode
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class BuyViewModel(
    private val getUserLoginStatus: UserLoginStatus,
    private val getLocationMode: GetLocationMode,
    private val getCategoriesWithContracts: GetCategoriesWithContracts
) : ViewModel() {

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableCategories = MutableLiveData<Resource<List<AutopayCategory>>>()
    val categories: LiveData<Resource<List<AutopayCategory>>> = mutableCategories

    /**
     * forceRefresh goes into the CategoriesRequest unchanged; postValue lets the flow update the
     * LiveData from whatever thread it emits on.
     */
    fun fetchCategories(forceRefresh: Boolean = false) {
        getCategoriesWithContracts.invoke(CategoriesRequest(forceRefresh))
            .onStart {
                mutableLoading.postValue(true)
            }
            .catch {
                mutableLoading.postValue(false)
                mutableCategories.postValue(Resource.error(it))
            }
            .onEach {
                mutableLoading.postValue(false)
                mutableCategories.postValue(Resource.success(it))
            }
            .launchIn(viewModelScope)
    }

    /**
     * This is a getter, so every read builds a new LiveData from a new flow; the value is true
     * whenever the emitted location mode is non-null.
     */
    val locationModeLive: LiveData<Boolean>
        get() = getLocationMode()
            .map { it != null }
            .asLiveData()

    fun isLoggedIn(): Boolean = getUserLoginStatus.isAuthenticated()
}
