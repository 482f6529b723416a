/*
 * Loads the profile's payment methods and removes single payment methods, exposing results to the
 * UI through LiveData. fetchPaymentMethods runs the interactor's flow in viewModelScope, posting
 * loading true on start and then each asResource-wrapped emission along with loading false. Only
 * one fetch job is kept, so a newer call cancels the older one. removePaymentMethod instead
 * returns a fresh LiveData per call and reports progress through a callback rather than isLoading.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.core.api.asResource
import com.weldaza.fma.feature.profile.interactor.GetProfilePaymentMethodItems
import com.weldaza.fma.feature.profile.interactor.ValidateCredentials
import com.weldaza.fma.feature.profile.params2.GetProfilePaymentMethodItemsRequestParam
import com.weldaza.fma.feature.profile.presentation.ProfileState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlin.coroutines.CoroutineContext

/**
 * The injected coroutineContext, IO by default, is used only by removePaymentMethod; fetches run
 * on viewModelScope's own dispatcher.
 */
class ProfileWalletViewModel(
    private val getProfilePaymentMethodItems: GetProfilePaymentMethodItems,
    private val deletePaymentMethod: ValidateCredentials,
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) : ViewModel() {

    private val isLoadingMutable = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = isLoadingMutable

    private val paymentMethodsMutable = MutableLiveData<Resource<List<ProfileState>>>()
    val paymentMethods: LiveData<Resource<List<ProfileState>>> = paymentMethodsMutable

    private var fetchJob: Job? = null

    fun fetchPaymentMethods(forceRefresh: Boolean = false) {
        val params = GetProfilePaymentMethodItemsRequestParam(forceRefresh)
        // A previous fetch still running is cancelled before starting a new one
        fetchJob?.cancel()
        // postValue is used because the flow's emissions need not arrive on the main thread.
        fetchJob = getProfilePaymentMethodItems(params)
            .onStart { isLoadingMutable.postValue(true) }
            .asResource()
            .onEach {
                // Every emission clears loading, so loading stays true only until the first value
                // arrives.
                isLoadingMutable.postValue(false)
                paymentMethodsMutable.postValue(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * The block starts when the returned LiveData gains an observer; calling again starts a
     * separate deletion.
     */
    fun removePaymentMethod(uniqueId: String, isLoading: (Boolean) -> Unit) =
        liveData<Resource<Boolean>>(viewModelScope.coroutineContext + coroutineContext) {
            isLoading(true)
            val result = ApiCaller.call { deletePaymentMethod(uniqueId) }
            emit(result)
            isLoading(false)
        }

}
