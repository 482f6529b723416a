/*
 * Loads one staff member through ApiCaller and publishes the outcome to the view model's LiveData
 * fields: the staff on success, or an error flag plus an empty-view update on failure.
 */
package com.weldaza.fma.feature.staff

import com.android.volley.NoConnectionError
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.emptyview.EmptyViewData
import com.weldaza.yogaroom.R
import kotlinx.coroutines.CoroutineScope

/**
 * Class to handle coroutines from loading staff information
 */
internal class LoadStaffCoroutine(
    private val viewModel: StaffDetailViewModel,
    private val staffId: Long,
    private val siteId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiCaller.call {
            viewModel.getStaff(staffId, siteId)
        }

        if (result is Resource.Success) {
            viewModel.staffLiveData.postValue(result.value)
        } else if (result is Resource.Failure) {
            // Only errors other than the two connectivity types show the loading-error view with a
            // refresh button; connectivity failures hide the empty view instead.
            if (result.error !is NetworkException && result.error !is NoConnectionError) {
                viewModel.emptyViewState().show(
                    EmptyViewData(R.string.class_detail_loading_error, showRefreshButton = true)
                )
            } else {
                viewModel.emptyViewState().hide()
            }
            viewModel.errorLiveData.postValue(true)
        }

        // postValue allows these updates from a background thread, and loading ends whether the
        // call succeeded, failed or returned neither.
        viewModel.loadingLiveData.postValue(false)
    }
}
