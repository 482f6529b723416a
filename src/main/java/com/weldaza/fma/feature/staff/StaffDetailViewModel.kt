/*
 * Loads a staff member through the GetStaff interactor. Name, bio and photo are derived from a
 * single staffLiveData source, next to the loading and empty-view flags. loadStaff raises the
 * loading flag and launches LoadStaffCoroutine with this view model in the view model scope. The
 * empty view is shown or hidden through an EmptyViewState, which sets the shared emptyViewModel's
 * data and posts the visibility flag.
 */
package com.weldaza.fma.feature.staff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.visit.Staff2
import com.weldaza.fma.emptyview.EmptyViewData
import com.weldaza.fma.emptyview.viewmodel.EmptyViewModel
import com.weldaza.fma.feature.staff.domain.interactor.GetStaff
import com.weldaza.fma.feature.staff.domain.interactor.params.GetStaffParams
import kotlinx.coroutines.launch

/**
 * View model for the StaffDetailFragment: a staff member's name and bio, or the empty view when loading failed.
 */
class StaffDetailViewModel(private val fetchStaff: GetStaff) : ViewModel() {

    val staffLiveData = MutableLiveData<Staff2>()
    val errorLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Trimming removes the edge space when one name part is empty. For example, first "Ana" and
     * last "" gives "Ana", not "Ana ".
     */
    val staffName: LiveData<String> = staffLiveData.map { "${it.firstName} ${it.lastName}".trim() }
    val staffBio: LiveData<String> = staffLiveData.map { it.bio }
    /** The heading of the data-bound layout: the name, as the fragment's title shows it. */
    val staffTitle: LiveData<String> = staffName
    val staffPhotoUrl: LiveData<String> = staffLiveData.map { it.imageUrl }
    val loadingVisible: LiveData<Boolean> = loadingLiveData

    val emptyViewModel = EmptyViewModel()
    private val emptyViewVisibleData = MutableLiveData(false)
    val emptyViewVisible: LiveData<Boolean> = emptyViewVisibleData

    fun loadStaff(staffId: Long, siteId: String) {
        // This uses setValue, so loadStaff must be called on the main thread. The flag is up
        // before the coroutine is launched.
        loadingLiveData.value = true
        viewModelScope.launch(block = LoadStaffCoroutine(this, staffId, siteId))
    }

    /**
     * The staff id and site id go into GetStaffParams as its id and key. The call suspends while
     * the interactor fetches.
     */
    suspend fun getStaff(staffId: Long, siteId: String): Staff2 = fetchStaff(GetStaffParams(staffId, siteId))

    fun emptyViewState() = EmptyViewState()

    /** Shows or hides the empty view. */
    inner class EmptyViewState {
        fun show(data: EmptyViewData) {
            emptyViewModel.setViewData(data)
            // postValue may be called off the main thread, and observers receive the change later
            // on the main thread.
            emptyViewVisibleData.postValue(true)
        }

        fun hide() {
            emptyViewVisibleData.postValue(false)
        }
    }
}
