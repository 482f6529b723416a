/*
 * Loads gym settings and the user's active and inactive passes and merges them into one
 * PassesState stream for the list screen. fetchViewConfig has to run first: each settings emission
 * stores a view config and then calls fetchPasses, which cancels any earlier passes job. The init
 * block joins the passes and config LiveData in a MediatorLiveData, so the exposed state stays
 * Empty until both have a value and then becomes Ready or Error from the passes result.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.api.asResource as resource
import com.weldaza.fma.core.feature.deeplink.repository.DeepLinkRepository
import com.weldaza.fma.feature.profile.interactor.GetActivePasses
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.interactor.GetInactivePasses
import com.weldaza.fma.feature.profile.params2.GetPassesParam
import com.weldaza.fma.feature.profile.presentation.PassState as PassPresentation
import com.weldaza.fma.feature.profile.presentation.PassesViewConfig
import com.weldaza.fma.feature.profile.presentation.ProfileStateMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class PassesListViewModel(
    private val getActivePasses: GetActivePasses,
    private val getInactivePasses: GetInactivePasses,
    private val getGymSettings: GetGymSettings,
    private val deepLinkRepository: DeepLinkRepository
) : ViewModel() {

    /**
     * Kept so that a new fetch cancels the previous collection instead of running two flows at
     * once.
     */
    private var fetchJob: Job? = null
    private var configJob: Job? = null

    private val passesListLiveData = MutableLiveData<Resource2<List<PassPresentation>>>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Written only by fetchViewConfig; a settings failure stores PassesViewConfig(false) rather
     * than nothing, so the state can still leave Empty.
     */
    private val passConfigLiveData = MutableLiveData<PassesViewConfig>()

    private val stateLiveData: LiveData<PassesState>

    init {
        val data = MediatorLiveData<PassesState>()
        var passesList: Resource2<List<PassPresentation>>? = null
        var passConfig: PassesViewConfig? = null

        // A state is built only once both the passes and their view config are known
        val updateState = {
            data.value = if (passesList != null && passConfig != null) {
                // Example: a passes Success with the config still null gives Empty; once the
                // config arrives, the same passes give Ready(passes, config). With both present,
                // Failure maps to Error and any other Resource2 variant maps to Empty.
                passesList?.let {
                    when (it) {
                        is Resource2.Failure -> {
                            PassesState.Error(it.error)
                        }
                        is Resource2.Success -> {
                            // passConfig is non-null here because the outer condition already
                            // checked it.
                            PassesState.Ready(it.data, passConfig!!)
                        }
                        else -> {
                            PassesState.Empty
                        }
                    }
                } ?: PassesState.Empty
            } else {
                PassesState.Empty
            }
        }

        // Each source updates its cached copy and rebuilds the state, so whichever arrives second
        // completes it.
        data.addSource(passesListLiveData) {
            passesList = it
            updateState()
        }

        data.addSource(passConfigLiveData) {
            passConfig = it
            updateState()
        }


        // Emits Empty at once, so observers see a loading state before any data arrives.
        updateState()

        stateLiveData = data
    }

    fun getDeepLink() = deepLinkRepository.getCategoriesUri()

    fun fetchPasses(forceRefresh: Boolean = false) {
        fetchJob?.cancel()

        val param = GetPassesParam(forceRefresh)

        // combine waits until both flows have emitted, then re-emits on each new value from
        // either; the list is the active passes followed by the inactive ones, so 2 active and 3
        // inactive give 5 items with the 2 active first.
        fetchJob = getActivePasses(param)
            .combine(getInactivePasses(param)) { active, inactive ->
                active + inactive
            }.onStart { loadingLiveData.postValue(true) }
            .resource()
            .onEach {
                loadingLiveData.postValue(false)
                // postValue delivers the result to observers later on the main thread, not
                // synchronously.
                passesListLiveData.postValue(it)
            }
            .launchIn(viewModelScope)
    }

    fun fetchViewConfig() {
        configJob?.cancel()

        configJob = getGymSettings()
            .onStart { loadingLiveData.postValue(true) }
            .resource()
            .onEach {
                loadingLiveData.postValue(false)

                if (it is Resource2.Success) {
                    // Setting value directly relies on this collection running on the main
                    // dispatcher of viewModelScope.
                    passConfigLiveData.value = ProfileStateMapper.toPassesViewConfig(it.data)
                } else {
                    passConfigLiveData.value = PassesViewConfig(false)
                }

                // Fetches passes again after every settings emission without forcing a refresh;
                // this is how the first passes load starts.
                fetchPasses()
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns the same instance for the view model's whole lifetime, so a recreated view
     * re-observes the current state.
     */
    fun getState(): LiveData<PassesState> = stateLiveData
}
